/*
 * Runs the witch's ranged attack in a loaded world and checks which splash potion it throws. Each
 * test spawns the witch at the origin and places a target, and sometimes hurt mobs sharing its
 * GroupColor tag, along the x axis. throwAt then reads back the thrown potion and removes it
 * before it lands.
 */
package net.mcreator.mobbattlemod.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import host.Host;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;

/** The witch's potion choice as the applied mixin makes it, read off the potion it throws. */
class WitchMixinMixinTest {
	private static final int RED = 0xFF5555;
	private final Host host = new Host();
	private final Witch witch = host.spawn(new Witch(host.level), 0, 0);

	/**
	 * A color of -1 leaves the mob without a group tag; health is set after the spawn.
	 */
	private <T extends Mob> T spawn(T mob, double x, int color, float health) {
		if (color != -1)
			mob.getPersistentData().putInt("GroupColor", color);
		host.spawn(mob, x, 0).setHealth(health);
		return mob;
	}

	private Holder<Potion> throwAt(LivingEntity target) {
		witch.performRangedAttack(target, 1.0F);
		Holder<Potion> thrown = null;
		// The search box is the witch's own box grown by 4 blocks. Discarding each potion keeps
		// its effect off the target and keeps the next call from reading it again. If nothing was
		// thrown, the result stays null.
		for (ThrownSplashPotion potion : host.level.getEntitiesOfClass(ThrownSplashPotion.class, witch.getBoundingBox().inflate(4), p -> true)) {
			thrown = potion.getItem().get(DataComponents.POTION_CONTENTS).potion().orElseThrow();
			potion.discard();
		}
		return thrown;
	}

	@Test
	void aHurtGroupAllyNearTheTargetIsHealedThenTheWitchWaits() {
		witch.getPersistentData().putInt("GroupColor", RED);
		Creeper target = spawn(new Creeper(host.level), 5, -1, 20);
		spawn(new Creeper(host.level), 7, RED, 5);
		assertEquals(Potions.HEALING, throwAt(target));
		// The heal starts a cooldown, so the same scene falls back to the plain choice: poison for
		// a full-health creeper 5 blocks away.
		assertEquals(Potions.POISON, throwAt(target), "cooling down");
		host.tick(101);
		assertEquals(Potions.HEALING, throwAt(target));
	}

	@Test
	void aHurtUndeadAllyGetsHarmingAndAnyHurtWitchGetsHealing() {
		witch.getPersistentData().putInt("GroupColor", RED);
		Creeper target = spawn(new Creeper(host.level), 5, -1, 20);
		Zombie undeadAlly = spawn(new Zombie(host.level), 7, RED, 5);
		// Harming heals the undead, so a hurt grouped zombie gets harming instead of healing.
		assertEquals(Potions.HARMING, throwAt(target));
		undeadAlly.discard();
		host.tick(101);
		// This witch has no GroupColor tag, yet it is still healed.
		spawn(new Witch(host.level), 8, -1, 5);
		assertEquals(Potions.HEALING, throwAt(target));
	}

	@Test
	void withoutHurtAlliesTheUsualChoiceHolds() {
		assertEquals(Potions.HEALING, throwAt(spawn(new Zombie(host.level), 5, -1, 20)), "healing hurts the undead");
		assertEquals(Potions.SLOWNESS, throwAt(spawn(new Creeper(host.level), 10, -1, 20)));
		assertEquals(Potions.POISON, throwAt(spawn(new Creeper(host.level), 5, -1, 20)));
		// Same distance as the poison case, but at 6 health the choice turns to harming.
		assertEquals(Potions.HARMING, throwAt(spawn(new Creeper(host.level), 5, -1, 6)));
		Creeper close = spawn(new Creeper(host.level), 2, -1, 6);
		Set<Holder<Potion>> seen = new HashSet<>();
		// At 2 blocks the pick is random between harming and weakness, so 60 throws are made to
		// see both.
		for (int i = 0; i < 60; i++)
			seen.add(throwAt(close));
		assertEquals(Set.of(Potions.HARMING, Potions.WEAKNESS), seen);
		witch.setUsingItem(true);
		assertNull(throwAt(close), "a drinking witch throws nothing");
	}
}

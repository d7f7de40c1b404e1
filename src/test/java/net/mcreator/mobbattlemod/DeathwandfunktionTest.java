/*
 * Tests the death wand by left-clicking with the client player in a Host world. A static listener
 * records every LivingDeathEvent posted on the game bus, and each test instance starts with the
 * wand in inventory slot 0. The tests cover a single kill, killing a whole group by colour and
 * reach, and the ender dragon's parts, and check that non-living targets are left alone.
 */
package net.mcreator.mobbattlemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/** The death wand through the player's left-click. */
class DeathwandfunktionTest {
	/**
	 * Static and never cleared, so it collects deaths from every test in the class; checks
	 * therefore ask whether it contains a given entity and never look at its size.
	 */
	private static final List<LivingEntity> DEATHS = new ArrayList<>();

	static {
		// Registered once, when the class loads. It sees every death posted on the bus, not only
		// deaths caused by the wand.
		NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, event -> DEATHS.add(event.getEntity()));
	}

	private final Host host = new Host();

	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh Host with the
	 * wand in slot 0.
	 */
	DeathwandfunktionTest() {
		host.player.getInventory().setItem(0, new ItemStack(MobBattleModModItems.DEATHWAND.get()));
	}

	/**
	 * A color of -1 means no group; any other value is stored as the "GroupColor" int. For
	 * example, zombie(5, 0x0000FF) puts a blue-group zombie at x = 5.
	 */
	private Zombie zombie(double x, int color) {
		Zombie zombie = host.spawn(new Zombie(host.level), x, 0);
		if (color != -1)
			zombie.getPersistentData().putInt("GroupColor", color);
		return zombie;
	}

	@Test
	void aHitKillsTheMobAndIsCanceledOnTheServerOnly() {
		Zombie zombie = zombie(0, -1);
		host.minecraft.player.attack(zombie);
		assertFalse(zombie.isAlive());
		assertTrue(DEATHS.contains(zombie), "its death event was posted");
		Zombie other = zombie(4, -1);
		// The assertion fails if the client-side event is canceled or if the mob dies, so the
		// client player's own event must do nothing.
		assertFalse(NeoForge.EVENT_BUS.post(new AttackEntityEvent(host.minecraft.player, other)).isCanceled() || !other.isAlive(), "the client does nothing");
		assertTrue(NeoForge.EVENT_BUS.post(new AttackEntityEvent(host.player, zombie(6, -1))).isCanceled());
	}

	@Test
	void aGroupedMobTakesItsWholeGroupWithinRangeAndSlimesLeaveNoChildren() {
		Zombie hit = zombie(0, 0xFF0000), ally = zombie(100, 0xFF0000), farAlly = zombie(200, 0xFF0000), enemy = zombie(5, 0x0000FF), loner = zombie(8, -1);
		Slime slime = host.spawn(new Slime(host.level), 10, 0);
		// A size-4 slime would normally split into smaller slimes when it dies.
		slime.setSize(4, true);
		slime.getPersistentData().putInt("GroupColor", 0xFF0000);
		host.minecraft.player.attack(hit);
		assertFalse(hit.isAlive() || ally.isAlive() || slime.isAlive());
		assertTrue(farAlly.isAlive() && enemy.isAlive() && loner.isAlive());
		// One tick gives any split slimes time to enter the level before the area around the old
		// slime is searched.
		host.tick(1);
		assertTrue(host.level.getEntitiesOfClass(Slime.class, slime.getBoundingBox().inflate(8), s -> true).isEmpty());
	}

	@Test
	void theDragonDiesThroughItsPartsAndOtherNonLivingTargetsAreLeftAlone() {
		EnderDragon dragon = host.spawn(new EnderDragon(host.level), 0, 0);
		// The hit lands on the dragon's first part, not on the dragon itself, yet the dragon must
		// die, post its death event and record the server player as its attacker.
		host.minecraft.player.attack(dragon.getSubEntities()[0]);
		assertFalse(dragon.isAlive());
		assertTrue(DEATHS.contains(dragon));
		assertSame(host.player, dragon.getLastHurtByMob(), "hurt as a player attack");

		Zombie owner = zombie(4, -1);
		// An arrow is not a living entity. Hitting it must neither remove it nor hurt its owner,
		// who stays at a zombie's full 20 health.
		Arrow arrow = new Arrow(host.level, owner, ItemStack.EMPTY);
		host.level.addFreshEntity(arrow);
		host.minecraft.player.attack(arrow);
		assertFalse(arrow.isRemoved());
		assertEquals(20.0F, owner.getHealth());
	}
}

/*
 * Drives the battle wand with the client player's left and right clicks and lets the Host tick the
 * fight. Two left-clicks select a pair. A right-click either clears a pending selection or
 * switches between Normal and Group War mode. The tests check the refusal messages, group-war
 * targeting, friendly-fire blocking, wand wear in survival and creative, the goals each special
 * mob type gets, and the Breeze's cached fight behaviours.
 */
package net.mcreator.mobbattlemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.HappyGhast;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The battle wand through the player's clicks, and the fight that follows. */
class MobbattlewandfunktionTest {
	/**
	 * Group colours stored as the "GroupColor" int. Mobs with the same value count as one group in
	 * these tests.
	 */
	private static final int RED = 0xFF5555, BLUE = 0x5555FF;
	private final Host host = new Host();
	/**
	 * Held as a field so the test can read the same stack's damage value after a battle.
	 */
	private final ItemStack wand = new ItemStack(MobBattleModModItems.MOB_BATTLE_WAND.get());

	MobbattlewandfunktionTest() {
		host.player.getInventory().setItem(0, wand);
	}

	/**
	 * A color of -1 leaves the mob ungrouped. The tag is written before the mob is handed to the
	 * Host.
	 */
	private <T extends Mob> T spawn(T mob, double x, double z, int color) {
		if (color != -1)
			mob.getPersistentData().putInt("GroupColor", color);
		return host.spawn(mob, x, z);
	}

	/**
	 * The first click selects a mob. The second click starts the battle or answers with the reason
	 * it refuses.
	 */
	private void select(Mob first, Mob second) {
		host.minecraft.player.attack(first);
		host.minecraft.player.attack(second);
	}

	private String lastChat() {
		List<String> lines = host.player.getChatLines();
		return lines.get(lines.size() - 1).replaceAll("\u00A7.", "");
	}

	@Test
	void twoSelectedMobsFightUntilOneDies() {
		Zombie zombie = spawn(new Zombie(host.level), 0, 0, -1);
		EnderMan enderman = spawn(new EnderMan(host.level), 6, 0, -1);
		select(zombie, enderman);
		assertEquals("Battle started between Zombie and Enderman", lastChat());
		assertSame(enderman, zombie.getTarget());
		// Starting the battle raises the zombie's follow range to 128.
		assertEquals(128.0, zombie.getAttributeValue(Attributes.FOLLOW_RANGE));
		// Ticks for at most 600 steps and stops as soon as either mob dies.
		for (int i = 0; i < 600 && zombie.isAlive() && enderman.isAlive(); i++)
			host.tick(1);
		assertFalse(zombie.isAlive());
		assertTrue(enderman.getHealth() < enderman.getMaxHealth(), "the zombie hit back");
		assertEquals(2, wand.getDamageValue());
	}

	@Test
	void refusedPairsAnswerWithTheirReason() {
		Zombie zombie = spawn(new Zombie(host.level), 0, 0, -1);
		Zombie other = spawn(new Zombie(host.level), 4, 0, -1);
		select(zombie, zombie);
		assertEquals("Cannot select the same mob twice!", lastChat());
		// The zombie is selected and then killed, so the second click pairs a dead mob and the
		// pair is refused as invalid.
		host.minecraft.player.attack(zombie);
		zombie.kill(host.level);
		host.minecraft.player.attack(other);
		assertEquals("Could not start battle - one or both entities are not valid mobs!", lastChat());
		Zombie red1 = spawn(new Zombie(host.level), 0, 2, RED), red2 = spawn(new Zombie(host.level), 0, 4, RED);
		select(other, red1);
		assertEquals("Normal mode cannot fight grouped mobs! Switch to Group War mode.", lastChat());
		// This toggles the mode rather than printing "Selection reset", so the refusal above must
		// have cleared the pending selection.
		host.minecraft.player.useItem();
		select(red1, other);
		assertEquals("Group War mode requires both mobs to have a group color!", lastChat());
		select(red1, red2);
		assertEquals("Same group mobs cannot fight each other!", lastChat());
		// No refusal may set a target or leave the pending "mobBattleFirst" selection on the
		// player.
		assertTrue(red1.getTarget() == null && other.getTarget() == null && !host.player.getPersistentData().contains("mobBattleFirst"));
	}

	@Test
	void rightClickResetsAPendingSelectionElseTogglesGroupWar() {
		host.minecraft.player.useItem();
		assertEquals("Mode: Group War (only for groups)", lastChat());
		host.minecraft.player.attack(spawn(new Zombie(host.level), 0, 0, RED));
		host.minecraft.player.useItem();
		assertEquals("Selection reset", lastChat());
		assertTrue(host.player.getPersistentData().getBoolean("battleGroupMode").orElse(false));
		host.minecraft.player.useItem();
		assertEquals("Mode: Normal (only for single mobs)", lastChat());
	}

	@Test
	void groupWarSpreadsTheMembersAndRetargetsWhenATargetDies() {
		// Red stands at x = 0 and blue at x = 10, each at z = 0, 2 and 4.
		Zombie[] red = new Zombie[3], blue = new Zombie[3];
		for (int i = 0; i < 3; i++) {
			red[i] = spawn(new Zombie(host.level), 0, i * 2, RED);
			blue[i] = spawn(new Zombie(host.level), 10, i * 2, BLUE);
		}
		host.minecraft.player.useItem();
		select(red[0], blue[0]);
		// The members spread over different enemies instead of all chasing the one that was
		// clicked.
		assertNotEquals(red[1].getTarget(), red[2].getTarget(), "the members share out the enemies");
		assertNotEquals(blue[1].getTarget(), blue[2].getTarget());
		Zombie victim = (Zombie) red[1].getTarget();
		victim.kill(host.level);
		// Waits up to 100 ticks for red[1] to take a living target after its first one dies.
		for (int i = 0; i < 100 && (red[1].getTarget() == null || !red[1].getTarget().isAlive()); i++)
			host.tick(1);
		assertTrue(red[1].getTarget() != null && red[1].getTarget().isAlive() && red[1].getTarget() != victim, "a new enemy was taken");
	}

	@Test
	void sameColourMobsCannotHurtEachOtherEvenWithTheirArrows() {
		Zombie a = spawn(new Zombie(host.level), 0, 0, RED), b = spawn(new Zombie(host.level), 2, 0, RED), c = spawn(new Zombie(host.level), 4, 0, BLUE);
		Arrow arrow = new Arrow(host.level, a, ItemStack.EMPTY);
		// hurtServer returns false when the damage is refused. Here a mob of the same colour hits
		// b directly, and then through an arrow that a owns.
		assertFalse(b.hurtServer(host.level, host.level.damageSources().mobAttack(a), 5.0F));
		assertFalse(b.hurtServer(host.level, new net.minecraft.world.damagesource.DamageSource(arrow), 5.0F));
		// c is blue, so the red mob's arrow may hurt it.
		assertTrue(c.hurtServer(host.level, new net.minecraft.world.damagesource.DamageSource(arrow), 5.0F));
		assertEquals(20.0F, b.getHealth());
	}

	@Test
	void creativeKeepsTheWandWholeAndCancelsBlockClicksWithAnyWand() {
		// leftClickBlock reports whether the block click was canceled.
		assertFalse(host.minecraft.player.leftClickBlock(), "in survival a wand breaks blocks as usual");
		// instabuild is the creative-mode ability flag.
		host.player.getAbilities().instabuild = true;
		select(spawn(new Zombie(host.level), 0, 0, -1), spawn(new Zombie(host.level), 4, 0, -1));
		assertEquals(0, wand.getDamageValue());
		// In creative, every one of the three wands cancels a left-click on a block.
		for (var item : List.of(MobBattleModModItems.MOB_BATTLE_WAND, MobBattleModModItems.MOB_EDITOR_WAND, MobBattleModModItems.DEATHWAND)) {
			host.player.getInventory().setItem(0, new ItemStack(item.get()));
			assertTrue(host.minecraft.player.leftClickBlock());
		}
	}

	@Test
	void eachSpecialMobTypeGetsItsGoalsAndLandsAHit() {
		// Maps each mob constructor to the simple class name of the goal it must have after
		// selection. Map.of holds at most ten pairs, exactly the number used here, and its
		// iteration order is unspecified, so every round must stand alone.
		Map<Function<Level, Mob>, String> goals = Map.of(Guardian::new, "GuardianCombatGoal", Breeze::new, "AggroMeleeGoal", Slime::new, "SlimeDamageGoal",
				Creeper::new, "AggroMeleeGoal", EnderMan::new, "AggroMeleeGoal", PolarBear::new, "MeleeAttackGoal", Dolphin::new, "DolphinCombatGoal",
				Warden::new, "WardenCombatGoal", HappyGhast::new, "HappyGhastCombatGoal", Skeleton::new, "RangedBowAttackGoal");
		goals.forEach((type, goal) -> {
			Mob fighter = spawn(type.apply(host.level), 0, 0, -1);
			// Only the skeleton gets a bow, which earns it the bow goal. Every other mob's main
			// hand is cleared, and for the Breeze an item there would switch its fight behaviours
			// off.
			fighter.setItemSlot(EquipmentSlot.MAINHAND, fighter instanceof Skeleton ? new ItemStack(Items.BOW) : ItemStack.EMPTY);
			Zombie zombie = spawn(new Zombie(host.level), 8, 0, -1);
			select(fighter, zombie);
			List<String> names = fighter.goalSelector.getAvailableGoals().stream().map(g -> g.getGoal().getClass().getSimpleName()).toList();
			assertTrue(names.contains(goal) && !names.contains("PanicGoal") && !names.contains("AvoidEntityGoal") && !names.contains("PlayWithItemsGoal"),
					fighter + " " + names);
			assertNotNull(fighter.getAttribute(Attributes.ATTACK_DAMAGE), "the happy ghast is given one");
			if (fighter instanceof Creeper || fighter instanceof EnderMan)
				assertFalse(names.contains("MeleeAttackGoal"), "its own melee goal gives way");
			// Waits at most 300 ticks for the zombie to record the fighter as its last attacker.
			for (int i = 0; i < 300 && zombie.getLastHurtByMob() != fighter; i++)
				host.tick(1);
			assertSame(fighter, zombie.getLastHurtByMob(), fighter + " landed no hit");
			// Both mobs are discarded so the next round spawns at the origin without leftovers.
			fighter.discard();
			zombie.discard();
		});
	}

	/**
	 * Reads Brain's private behaviour map by reflection. It counts the distinct FIGHT behaviours
	 * of the given type across all priorities, so Object.class counts every one of them.
	 */
	@SuppressWarnings("unchecked")
	private static int fightBehaviours(Breeze breeze, Class<?> type) throws ReflectiveOperationException {
		Field f = Brain.class.getDeclaredField("availableBehaviorsByPriority");
		f.setAccessible(true);
		return (int) ((Map<Integer, Map<Activity, Set<?>>>) f.get(breeze.getBrain())).values().stream()
				.flatMap(m -> m.getOrDefault(Activity.FIGHT, Set.of()).stream()).filter(type::isInstance).distinct().count();
	}

	/**
	 * After a battle starts, the Breeze has a BREEZE_SHOOT memory and two FIGHT behaviours, none
	 * of them a OneShot. Holding an item removes them, and an empty hand restores them from a
	 * cache. After the Breeze dies, the cache entry is gone and nothing comes back.
	 */
	@Test
	void breezeFightBehavioursAreCachedWhileArmedAndDroppedOnDeath() throws ReflectiveOperationException {
		Breeze breeze = spawn(new Breeze(host.level), 0, 0, -1);
		select(breeze, spawn(new Zombie(host.level), 6, 0, -1));
		assertNotNull(breeze.getBrain().getMemory(MemoryModuleType.BREEZE_SHOOT).orElse(null));
		assertEquals(0, fightBehaviours(breeze, OneShot.class), "stop-attacking is gone");
		assertEquals(2, fightBehaviours(breeze, Object.class));
		breeze.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
		// For a Breeze, updateWeaponGoals passes whether the main hand is armed to
		// Mobbattlewandfunktion.updateBreezeWeapons and then returns.
		Mobeditorwandfunktion.updateWeaponGoals(breeze);
		assertEquals(0, fightBehaviours(breeze, Object.class));
		breeze.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		Mobeditorwandfunktion.updateWeaponGoals(breeze);
		assertEquals(2, fightBehaviours(breeze, Object.class), "restored from the cache");

		breeze.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
		Mobeditorwandfunktion.updateWeaponGoals(breeze);
		breeze.kill(host.level);
		breeze.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		Mobeditorwandfunktion.updateWeaponGoals(breeze);
		assertEquals(0, fightBehaviours(breeze, Object.class), "the death dropped the cache entry");
	}
}

/*
 * Opens the Mob Editor by hitting a mob with the editor wand, then works the screen the way a
 * player would, with clicks at pixel positions, button labels and typing. The effect, attribute,
 * inventory and group tabs are each checked by their result on the server-side mob. The
 * coordinates below fit the 480x320 window the class comment describes.
 */
package net.mcreator.mobbattlemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The editor as the player uses it: the wand's hit opens it, clicks and typing change the mob on
 * the server. The window is 480x320, so the editor's frame starts at (96, 30).
 */
class MobEditorScreenTest {
	private static final int AMP_BOX_X = 120, DUR_BOX_X = 170, BOX_Y = 63, SEARCH_X = 200, SEARCH_Y = 93;
	private final Host host = new Host();

	/**
	 * The mob is spawned at the origin and the editor wand is put in slot 0. The hit must open a
	 * MobEditorScreen.
	 */
	private <T extends Mob> T openEditorOn(T mob) {
		host.spawn(mob, 0, 0);
		host.player.getInventory().setItem(0, new ItemStack(MobBattleModModItems.MOB_EDITOR_WAND.get()));
		host.minecraft.player.attack(mob);
		assertInstanceOf(MobEditorScreen.class, host.minecraft.screen);
		return mob;
	}

	/**
	 * Compares each effect's holder to MobEffects.SPEED by identity.
	 */
	private Optional<MobEffectInstance> speed(Mob mob) {
		return mob.getActiveEffects().stream().filter(e -> e.getEffect() == MobEffects.SPEED).findFirst();
	}

	@Test
	void effectsTabAddsSetsResetsAndRemovesAnEffect() {
		Zombie zombie = openEditorOn(new Zombie(host.level));
		// With both boxes left empty, adding the effect gives amplifier 0 and duration 100.
		host.click("Add +");
		host.clickAt(SEARCH_X, SEARCH_Y);
		host.type("spe");
		host.click("minecraft:speed");
		assertEquals(0, speed(zombie).orElseThrow().getAmplifier());
		assertEquals(100, speed(zombie).orElseThrow().getDuration());

		// Clicking the row selects the effect, so Set then applies amplifier 2 and duration 40.
		host.click("minecraft:speed");
		host.clickAt(AMP_BOX_X, BOX_Y);
		host.type("2");
		host.clickAt(DUR_BOX_X, BOX_Y);
		host.type("40");
		host.click("Set");
		assertEquals(2, speed(zombie).orElseThrow().getAmplifier());
		assertEquals(40, speed(zombie).orElseThrow().getDuration());

		host.clickAt(AMP_BOX_X, BOX_Y);
		// An emptied amplifier box sets the amplifier to 0.
		host.type("");
		host.click("Set");
		assertEquals(0, speed(zombie).orElseThrow().getAmplifier());

		host.clickAt(DUR_BOX_X, BOX_Y);
		host.type("7");
		// Reset restores the duration to 100 even though 7 was typed.
		host.click("Reset");
		assertEquals(100, speed(zombie).orElseThrow().getDuration());

		host.click("X");
		assertTrue(speed(zombie).isEmpty());
	}

	@Test
	void attributesTabAddsSetsUnclampedResetsAndHidesAnAttribute() {
		Zombie zombie = openEditorOn(new Zombie(host.level));
		host.click("Attributes");
		host.clickAt(AMP_BOX_X, BOX_Y);
		// 50 is typed before the attribute is added, so the add uses it. It lands unclamped, past
		// the attribute's maximum, through setBaseValueUnclamped.
		host.type("50");
		host.click("Add +");
		host.clickAt(SEARCH_X, SEARCH_Y);
		host.type("armor");
		host.click("minecraft:armor");
		assertEquals(50.0, zombie.getAttribute(Attributes.ARMOR).getValue(), "past the attribute's maximum of 30");

		host.click("minecraft:armor");
		host.clickAt(AMP_BOX_X, BOX_Y);
		host.type("-5");
		host.click("Set");
		// Both the value and the base value read -5, because the cached value is overwritten as
		// well.
		assertEquals(-5.0, zombie.getAttribute(Attributes.ARMOR).getValue());
		assertEquals(-5.0, zombie.getAttribute(Attributes.ARMOR).getBaseValue());

		host.click("Reset");
		// Reset returns armor to its default of 0.
		assertEquals(0.0, zombie.getAttribute(Attributes.ARMOR).getValue());

		// Finds the armor row's y by rendering a frame and reading where its text was drawn. The
		// click at x 370 and four pixels lower must remove armor from the "mobeditor_extra_attrs"
		// list while max_health stays.
		int rowY = host.minecraft.renderFrame(0, 0).drawnTexts().stream().filter(t -> t.text().startsWith("minecraft:armor")).findFirst().orElseThrow().y();
		host.clickAt(370, rowY + 4);
		String shown = zombie.getPersistentData().getStringOr("mobeditor_extra_attrs", "");
		assertTrue(shown.contains("minecraft:max_health") && !shown.contains("minecraft:armor"), shown);
	}

	@Test
	void inventoryTabEquipsFromThePlayerAndClears() {
		Skeleton skeleton = openEditorOn(new Skeleton(host.level));
		host.player.getInventory().setItem(4, new ItemStack(Items.BOW));
		host.player.getInventory().setItem(5, new ItemStack(Items.IRON_HELMET));
		host.click("Inventory");
		// x = 106 + 4 * 18 + 9 = 187 picks the column of player slot 4, which holds the bow. The
		// click at (115, 179) then equips the main hand, and a skeleton with a bow gets the bow
		// goal.
		host.clickAt(106 + 4 * 18 + 9, 91);
		host.clickAt(115, 179);
		assertTrue(skeleton.getMainHandItem().is(Items.BOW));
		assertTrue(skeleton.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof RangedBowAttackGoal));

		host.clickAt(106 + 5 * 18 + 9, 91);
		// The click at (115, 274) targets the feet slot, which refuses a helmet. The click at
		// (115, 217) puts the helmet on the head.
		host.clickAt(115, 274);
		assertTrue(skeleton.getItemBySlot(EquipmentSlot.FEET).isEmpty(), "a helmet is not worn on the feet");
		host.clickAt(115, 217);
		assertTrue(skeleton.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));

		// This X clears the main hand, and with the bow gone the bow goal is removed.
		host.click("X");
		assertTrue(skeleton.getMainHandItem().isEmpty());
		assertFalse(skeleton.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof RangedBowAttackGoal));
	}

	@Test
	void groupTabColoursTheMobAndItsNeighbours() {
		Skeleton skeleton = openEditorOn(new Skeleton(host.level));
		// The near zombie stands at x = 10, inside the 16-block inflation that applyEdit uses for
		// the nearby actions; the far one at x = 40 stands outside it.
		Zombie near = host.spawn(new Zombie(host.level), 10, 0);
		Zombie far = host.spawn(new Zombie(host.level), 40, 0);
		host.click("Group");
		host.click("Apply to all nearby");
		assertFalse(near.getPersistentData().contains("GroupColor"), "nothing is sent before a colour is chosen");

		// The swatch at (119, 119) gives the skeleton the colour 0xFF5555. Only then can "Apply to
		// all nearby" send anything.
		host.clickAt(119, 119);
		assertEquals(Optional.of(0xFF5555), skeleton.getPersistentData().getInt("GroupColor"));
		host.click("Apply to all nearby");
		assertEquals(Optional.of(0xFF5555), near.getPersistentData().getInt("GroupColor"));
		assertFalse(far.getPersistentData().contains("GroupColor"));

		// Removing the group affects only the edited mob; the nearby zombie keeps its colour until
		// the "all nearby" removal.
		host.click("Remove Group");
		assertFalse(skeleton.getPersistentData().contains("GroupColor"));
		assertTrue(near.getPersistentData().contains("GroupColor"));
		host.click("Remove all nearby groups");
		assertFalse(near.getPersistentData().contains("GroupColor"));
	}
}

/*
 * Sends editor packets through the client connection as custom payloads, so each one passes the
 * stream codec and then Mobeditorwandfunktion.handleEditPacket on the server. Every test gets a
 * fresh Host with a zombie at the origin.
 */
package net.mcreator.mobbattlemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.mobbattlemod.network.C2SMobEditPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The server's rules for the editor's packets, sent as the client sends them. */
class MobEditPacketTest {
	private final Host host = new Host();
	private final Zombie zombie = host.spawn(new Zombie(host.level), 0, 0);

	/**
	 * The value uses the handler's format of fields split by semicolons. An empty itemTag makes
	 * readStack return empty, so the item is then built from its id.
	 */
	private void send(Entity entity, String action, String value, String itemTag) {
		host.minecraft.getConnection().send(new ServerboundCustomPayloadPacket(new C2SMobEditPacket(entity.getId(), action, value, itemTag)));
	}

	@Test
	void unknownIdsAndUnparsableValuesLeaveTheMobAsItWas() {
		zombie.addEffect(new MobEffectInstance(MobEffects.SPEED, 100, 1));
		// Each of these edits fails in its own way. An unknown effect id finds nothing, so
		// ifPresent does nothing. "Not An Id" is not a valid id, so ResourceLocation.parse throws.
		// "x" and "lots" fail number parsing, and so does "red" as a group colour. An unknown
		// attribute id finds nothing. "WAIST" is not an EquipmentSlot, so valueOf throws. Every
		// exception is swallowed by handleEditPacket's catch.
		send(zombie, "add_effect", "minecraft:nope;0;100", "");
		send(zombie, "add_effect", "Not An Id;0;100", "");
		send(zombie, "set_effect", "minecraft:speed;x;100", "");
		send(zombie, "set_attribute", "minecraft:attack_damage;lots", "");
		send(zombie, "add_attribute", "minecraft:nope;5", "");
		send(zombie, "set_group", "red", "");
		send(zombie, "set_equipment", "WAIST;minecraft:bow", "");
		// A single effect with amplifier 1 proves the failed set_effect removed nothing. Its
		// amplifier is parsed before removeEffect would run.
		assertEquals(1, zombie.getActiveEffects().size());
		assertEquals(1, zombie.getActiveEffects().iterator().next().getAmplifier());
		// A zombie's default attack damage, so the failed attribute edits changed nothing.
		assertEquals(3.0, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE));
		assertFalse(zombie.getPersistentData().contains("GroupColor"));
		assertTrue(zombie.getMainHandItem().isEmpty());
	}

	@Test
	void nonLivingEntitiesAreIgnored() {
		// An arrow is not a LivingEntity, so the handler's instanceof check skips it.
		Arrow arrow = new Arrow(host.level, zombie, ItemStack.EMPTY);
		host.level.addFreshEntity(arrow);
		send(arrow, "set_group", "255", "");
		assertFalse(arrow.getPersistentData().contains("GroupColor"));
	}

	@Test
	void equipmentIsReadFromItsNbtAndArmourOnlyGoesWhereItIsWorn() {
		// readStack decodes the NBT, so the damage component of 7 carries over. The id given in
		// the value is used only when the NBT cannot be read.
		send(zombie, "set_equipment", "MAINHAND;minecraft:bow", "{id:\"minecraft:bow\",count:1,components:{\"minecraft:damage\":7}}");
		assertEquals(7, zombie.getMainHandItem().getDamageValue());
		// TagParser fails on "{broken". readStack returns empty and orElseGet builds the item from
		// the id "minecraft:crossbow".
		send(zombie, "set_equipment", "OFFHAND;minecraft:crossbow", "{broken");
		assertTrue(zombie.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.CROSSBOW), "unreadable NBT falls back to the item id");
		// FEET is not a hand slot, and a helmet cannot be worn there, so applyEdit returns before
		// setItemSlot.
		send(zombie, "set_equipment", "FEET;minecraft:iron_helmet", "");
		assertTrue(zombie.getItemBySlot(EquipmentSlot.FEET).isEmpty());
		send(zombie, "set_equipment", "HEAD;minecraft:iron_helmet", "");
		assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET));
		// clear_equipment skips the wear check and sets the slot to ItemStack.EMPTY.
		send(zombie, "clear_equipment", "HEAD", "");
		assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
		// A zombie is not a RangedAttackMob, so updateWeaponGoals only removes ranged goals and
		// adds none.
		assertTrue(zombie.goalSelector.getAvailableGoals().stream().noneMatch(g -> g.getGoal() instanceof RangedBowAttackGoal), "not a ranged mob");

		// A Pillager is a Monster, a RangedAttackMob and a CrossbowAttackMob, so a crossbow in its
		// main hand adds RangedCrossbowAttackGoal at priority 3.
		Pillager pillager = host.spawn(new Pillager(host.level), 2, 0);
		send(pillager, "set_equipment", "MAINHAND;minecraft:crossbow", "");
		assertTrue(pillager.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof RangedCrossbowAttackGoal));
	}
}

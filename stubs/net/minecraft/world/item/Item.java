// Stand-in for the game's Item: its durability and the slot it is worn in.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	private final int maxDamage;
	private final EquipmentSlot equipSlot;

	public Item(Item.Properties properties) {
		this.maxDamage = properties.maxDamage;
		this.equipSlot = properties.equipSlot;
	}

	@Override
	public Item asItem() {
		return this;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	/** The slot the item is worn in, or null when it is only held. */
	public EquipmentSlot getEquipSlot() {
		return equipSlot;
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
	}

	public static class Properties {
		private int maxStackSize = 64;
		private int maxDamage;
		private EquipmentSlot equipSlot;

		public Properties stacksTo(int size) {
			maxStackSize = size;
			return this;
		}

		public Properties durability(int damage) {
			maxDamage = damage;
			maxStackSize = 1;
			return this;
		}

		public Properties equippable(EquipmentSlot slot) {
			equipSlot = slot;
			return this;
		}
	}
}

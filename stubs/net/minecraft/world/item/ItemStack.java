// Stand-in for the game's ItemStack: an item with count, damage and components; CODEC writes it as NBT.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	public static final Codec<ItemStack> CODEC = new Codec<>() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
			if (stack.isEmpty())
				return DataResult.error(() -> "Empty stack not allowed");
			// A CompoundTag comes out whatever ops is passed, and parse accepts only one, whereas
			// the game's codec works with any DynamicOps.
			CompoundTag tag = new CompoundTag();
			tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
			tag.putInt("count", stack.count);
			// Damage is the only component written; others set on the stack are lost, unlike the
			// game's codec, which writes every changed component.
			if (stack.damage > 0) {
				CompoundTag components = new CompoundTag();
				components.putInt("minecraft:damage", stack.damage);
				tag.put("components", components);
			}
			return DataResult.success((T) tag);
		}

		@Override
		public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
			if (!(input instanceof CompoundTag tag))
				return DataResult.error(() -> "Not a compound tag: " + input);
			Optional<Item> item = tag.getString("id").map(ResourceLocation::tryParse).map(BuiltInRegistries.ITEM::getValue);
			if (item.isEmpty() || item.get() == Items.AIR)
				return DataResult.error(() -> "Unknown item: " + tag);
			ItemStack stack = new ItemStack(item.get(), tag.getInt("count").orElse(1));
			stack.damage = tag.getCompound("components").flatMap(c -> c.getInt("minecraft:damage")).orElse(0);
			return DataResult.success(stack);
		}
	};

	private final Item item;
	private int count;
	private int damage;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public int getDamageValue() {
		return damage;
	}

	public int getMaxDamage() {
		return getItem().getMaxDamage();
	}

	public boolean isDamageableItem() {
		return getMaxDamage() > 0;
	}

	/** Damages a damageable stack; at its durability it breaks (the count drops, so the slot empties). */
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// The entity is ignored, so creative players wear items down too, unlike the game.
		if (!isDamageableItem())
			return;
		damage += amount;
		if (damage >= getMaxDamage()) {
			shrink(1);
			damage = 0;
		}
	}

	/** Held items go in the main hand; worn items only in their own slot. */
	public boolean canEquip(EquipmentSlot slot, LivingEntity entity) {
		EquipmentSlot own = getItem().getEquipSlot();
		return own == null ? slot == EquipmentSlot.MAINHAND : own == slot;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) {
		return (T) components.get(type);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	public ItemStack copy() {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.damage = damage;
		copy.components.putAll(components);
		return copy;
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}

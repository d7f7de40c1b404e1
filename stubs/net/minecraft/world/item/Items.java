// Stand-in for the game's Items: the vanilla items the mod and the stand-in use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Only these seven of the game's items exist here, with the game's durability values.
 */
public class Items {
	public static final Item AIR = register("air", new Item.Properties());
	public static final Item BOW = register("bow", new Item.Properties().durability(384));
	public static final Item CROSSBOW = register("crossbow", new Item.Properties().durability(465));
	public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().durability(250));
	public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().durability(165).equippable(EquipmentSlot.HEAD));
	public static final Item ARROW = register("arrow", new Item.Properties());
	public static final Item SPLASH_POTION = register("splash_potion", new Item.Properties().stacksTo(1));

	private static Item register(String name, Item.Properties properties) {
		Item item = new Item(properties);
		BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
		return item;
	}
}

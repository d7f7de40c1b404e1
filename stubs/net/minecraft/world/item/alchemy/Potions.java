// Stand-in for the game's Potions: the potions a witch throws, registered.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
	/**
	 * These potions carry no effects here, unlike the game's.
	 */
	public static final Holder<Potion> HEALING = register("healing");
	public static final Holder<Potion> HARMING = register("harming");
	public static final Holder<Potion> SLOWNESS = register("slowness");
	public static final Holder<Potion> POISON = register("poison");
	public static final Holder<Potion> WEAKNESS = register("weakness");

	private static Holder<Potion> register(String name) {
		return BuiltInRegistries.POTION.register(ResourceLocation.withDefaultNamespace(name), new Potion());
	}
}

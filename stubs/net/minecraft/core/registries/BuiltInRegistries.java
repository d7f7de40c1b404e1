// Stand-in for the game's BuiltInRegistries; the vanilla entries are filled in as soon as it is loaded.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;

public final class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
	public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
	public static final Registry<Potion> POTION = new Registry<>(Registries.POTION);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
	/**
	 * Only these five registries exist here; byKey gives null for any other, such as entity types,
	 * which the game does register.
	 */
	private static final Map<ResourceLocation, Registry<?>> BY_KEY = Map.of(Registries.ITEM.location(), ITEM,
			Registries.MOB_EFFECT.location(), MOB_EFFECT, Registries.ATTRIBUTE.location(), ATTRIBUTE,
			Registries.POTION.location(), POTION, Registries.CREATIVE_MODE_TAB.location(), CREATIVE_MODE_TAB);

	static {
		// Bootstrap: the vanilla content registers itself when its holder class loads.
		for (String name : new String[] { "net.minecraft.world.item.Items", "net.minecraft.world.effect.MobEffects",
				"net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.world.item.alchemy.Potions" }) {
			try {
				Class.forName(name, true, BuiltInRegistries.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	public static Registry<?> byKey(ResourceLocation registryId) {
		return BY_KEY.get(registryId);
	}
}

// Stand-in for the game's RegistryAccess: the registries a level sees (here the built-in ones).
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
	public static final RegistryAccess BUILT_IN = new RegistryAccess();

	@SuppressWarnings("unchecked")
	public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		// Only built-in registries are found here, so data-driven ones throw.
		Registry<?> registry = BuiltInRegistries.byKey(key.location());
		if (registry == null)
			throw new IllegalStateException("Missing registry: " + key.location());
		return (Registry<E>) registry;
	}

	public <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
		return new RegistryOps<>(ops, this);
	}
}

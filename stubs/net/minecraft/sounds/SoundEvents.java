// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
	public static final SoundEvent WITCH_THROW = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.witch.throw"));
}

// Stand-in for the game's NbtOps: the NBT data format for codecs.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

/**
 * No operations implemented.
 */
public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();
}

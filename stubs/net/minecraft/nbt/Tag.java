// Stand-in for the game's NBT Tag: a named-binary-tag value.
package net.minecraft.nbt;

public interface Tag {
}

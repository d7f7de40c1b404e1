// Stand-in for the game's Unit: the single value of a memory that only needs to be present.
package net.minecraft.util;

public enum Unit {
	INSTANCE
}

// Stand-in for the game's Abilities: instabuild is true in creative mode.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean instabuild;
}

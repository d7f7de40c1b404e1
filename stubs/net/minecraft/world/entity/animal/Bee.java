// Stand-in for the game's Bee (the mod only checks for the class).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Bee extends PathfinderMob {
	public Bee(Level level) {
		super(EntityType.BEE, level);
	}
}

// Stand-in for the game's Squid (the mod only checks for the class).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Squid extends PathfinderMob {
	public Squid(Level level) {
		super(EntityType.SQUID, level);
	}
}

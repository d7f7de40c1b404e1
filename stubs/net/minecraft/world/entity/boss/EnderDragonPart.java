// Stand-in for the game's EnderDragonPart: a non-living piece of the dragon that points at it in parentMob.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPart extends Entity {
	public final EnderDragon parentMob;
	public final String name;

	public EnderDragonPart(EnderDragon parentMob, String name, float width, float height) {
		super(parentMob.getType(), parentMob.level());
		this.parentMob = parentMob;
		this.name = name;
	}
}

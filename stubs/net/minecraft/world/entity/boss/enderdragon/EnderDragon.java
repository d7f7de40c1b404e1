// Stand-in for the game's EnderDragon: a boss with parts that stand for it.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
	private final EnderDragonPart[] subEntities;

	public EnderDragon(Level level) {
		super(EntityType.ENDER_DRAGON, level);
		defineAttribute(Attributes.MAX_HEALTH, 200.0);
		// Only a head and a body here, while the game's dragon has eight parts.
		subEntities = new EnderDragonPart[] { new EnderDragonPart(this, "head", 1.0F, 1.0F), new EnderDragonPart(this, "body", 5.0F, 3.0F) };
	}

	public EnderDragonPart[] getSubEntities() {
		return subEntities;
	}
}

// Stand-in for the game's Warden: a strong brain-driven monster (no goals of its own).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
	public Warden(Level level) {
		super(EntityType.WARDEN, level);
		defineAttribute(Attributes.MAX_HEALTH, 500.0);
		defineAttribute(Attributes.ATTACK_DAMAGE, 30.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.3);
	}
}

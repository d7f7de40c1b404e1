// Stand-in for the game's Pillager: a crossbow monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Pillager extends Monster implements CrossbowAttackMob {
	public Pillager(Level level) {
		super(EntityType.PILLAGER, level);
	}

	@Override
	public void performRangedAttack(LivingEntity target, float velocity) {
		// Shoots a plain arrow here instead of firing the held crossbow.
		Skeleton.shootArrow(this, target);
	}
}

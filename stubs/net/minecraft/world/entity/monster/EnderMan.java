// Stand-in for the game's EnderMan with its stock goals.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
	public EnderMan(Level level) {
		super(EntityType.ENDERMAN, level);
		defineAttribute(Attributes.MAX_HEALTH, 40.0);
		defineAttribute(Attributes.ATTACK_DAMAGE, 7.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.3);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
		goalSelector.addGoal(7, new RandomStrollGoal());
		// The game also targets players who stare at it, and endermites, and neither goal is here.
		targetSelector.addGoal(2, new HurtByTargetGoal(this));
	}
}

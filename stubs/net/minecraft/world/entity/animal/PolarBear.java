// Stand-in for the game's PolarBear: its own melee goal plus the stock flee and follow goals.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class PolarBear extends PathfinderMob {
	public PolarBear(Level level) {
		super(EntityType.POLAR_BEAR, level);
		defineAttribute(Attributes.MAX_HEALTH, 30.0);
		defineAttribute(Attributes.ATTACK_DAMAGE, 6.0);
	}

	@Override
	protected void registerGoals() {
		// The game uses its own polar bear melee goal here, which rears up before the hit, while
		// this one is the stock goal.
		goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.25, true));
		goalSelector.addGoal(1, new PanicGoal());
		goalSelector.addGoal(4, new FollowParentGoal());
		goalSelector.addGoal(5, new RandomStrollGoal());
		targetSelector.addGoal(1, new HurtByTargetGoal(this));
	}
}

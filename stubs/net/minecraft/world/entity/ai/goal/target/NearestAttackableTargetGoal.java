// Stand-in for the game's NearestAttackableTargetGoal: now and then targets the nearest entity of a class that the conditions allow.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> targetType;
	protected final int randomInterval;
	protected TargetingConditions targetConditions;

	/**
	 * mustSee and mustReach are ignored here, while in the game they demand sight of the target
	 * and a path to it.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
			TargetingConditions.Selector selector) {
		super(mob);
		this.targetType = targetType;
		this.randomInterval = randomInterval;
		this.targetConditions = TargetingConditions.forCombat().range(getFollowDistance()).selector(selector);
	}

	@Override
	public boolean canUse() {
		if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0 || !(mob.level() instanceof ServerLevel level))
			return false;
		double range = getFollowDistance();
		targetMob = level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range, 4.0, range),
				e -> targetConditions.test(level, mob, e)).stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return targetMob != null;
	}
}

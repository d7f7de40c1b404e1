// Stand-in for the game's TargetingConditions: range and selector checks for picking a target (line of sight always holds here).
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
	private double range = -1.0;
	private Selector selector;

	public static TargetingConditions forCombat() {
		return new TargetingConditions();
	}

	/**
	 * Same as forCombat here, while in the game non-combat conditions skip the checks on allies
	 * and whether the target may be attacked.
	 */
	public static TargetingConditions forNonCombat() {
		return new TargetingConditions();
	}

	public TargetingConditions range(double range) {
		this.range = range;
		return this;
	}

	public TargetingConditions ignoreLineOfSight() {
		return this;
	}

	public TargetingConditions selector(Selector selector) {
		this.selector = selector;
		return this;
	}

	public boolean test(ServerLevel level, LivingEntity attacker, LivingEntity target) {
		if (attacker == target || !target.isAlive())
			return false;
		if (range > 0 && attacker != null && attacker.distanceToSqr(target) > range * range)
			return false;
		return selector == null || selector.test(target, level);
	}

	@FunctionalInterface
	public interface Selector {
		boolean test(LivingEntity target, ServerLevel level);
	}
}

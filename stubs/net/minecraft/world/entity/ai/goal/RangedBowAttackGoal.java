// Stand-in for the game's RangedBowAttackGoal: closes in to its range, then shoots at the target every interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
	private final T mob;
	private final double speedModifier;
	private final int attackIntervalMin;
	private final float attackRadiusSqr;
	private int attackTime = -1;

	public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.attackIntervalMin = attackIntervalMin;
		this.attackRadiusSqr = attackRadius * attackRadius;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	/**
	 * Unlike the game, canUse here does not require a bow in hand, and tick fires at full power
	 * with no bow draw, strafing or sight check.
	 */
	@Override
	public boolean canUse() {
		LivingEntity target = mob.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public void stop() {
		attackTime = -1;
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		return true;
	}

	@Override
	public void tick() {
		LivingEntity target = mob.getTarget();
		if (target == null)
			return;
		mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
		if (mob.distanceToSqr(target) > attackRadiusSqr) {
			mob.getNavigation().moveTo(target, speedModifier);
			return;
		}
		mob.getNavigation().stop();
		if (--attackTime <= 0) {
			mob.performRangedAttack(target, 1.0F);
			attackTime = attackIntervalMin;
		}
	}
}

// Stand-in for the game's Mob: goal and target selectors, target, navigation, look control and the melee hit.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation(this);
	private final LookControl lookControl = new LookControl();
	private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		defineAttribute(Attributes.FOLLOW_RANGE, 16.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.25);
		registerGoals();
	}

	protected void registerGoals() {
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	/** Nothing despawns here. */
	public void setPersistenceRequired() {
	}

	public void setAggressive(boolean aggressive) {
	}

	/** Hurts the target by the ATTACK_DAMAGE attribute, which throws when the mob has none. */
	public boolean doHurtTarget(ServerLevel level, Entity target) {
		// Plain mob damage only; the game also applies knockback and enchantment effects.
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		return target.hurtServer(level, damageSources().mobAttack(this), damage);
	}

	public boolean isWithinMeleeAttackRange(LivingEntity target) {
		return getBoundingBox().inflate(0.83, 0.0, 0.83).intersects(target.getBoundingBox());
	}

	/**
	 * As the game does: both selectors are re-evaluated every other tick; in between only the
	 * goals that ask for it are ticked.
	 */
	@Override
	public void tick() {
		super.tick();
		if (!(level() instanceof ServerLevel) || !isAlive())
			return;
		boolean full = tickCount % 2 == 0;
		targetSelector.tick(full);
		goalSelector.tick(full);
		navigation.tick();
	}
}

// Stand-in for the game's Slime: its size sets health, damage and width; a slime bigger than 1 splits in two when it dies.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Slime extends Mob {
	private int size = 1;

	public Slime(Level level) {
		super(EntityType.SLIME, level);
		setSize(1, true);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(2, new SlimeMoveGoal());
		// The game limits this to players within 4 blocks of height, and no selector is given
		// here.
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
	}

	public void setSize(int size, boolean resetHealth) {
		this.size = size;
		defineAttribute(Attributes.ATTACK_DAMAGE, size);
		if (resetHealth)
			defineAttribute(Attributes.MAX_HEALTH, size * size);
	}

	@Override
	public float getBbWidth() {
		return super.getBbWidth() * size;
	}

	@Override
	public float getBbHeight() {
		return super.getBbHeight() * size;
	}

	@Override
	public void die(DamageSource source) {
		super.die(source);
		if (isRemoved() && size > 1 && level() instanceof ServerLevel level) {
			// Exactly two children here, while the game's slime splits into two to four.
			for (int i = 0; i < 2; i++) {
				Slime child = new Slime(level);
				child.setSize(size / 2, true);
				child.setPos(getX() + i * 0.5, getY(), getZ());
				level.addFreshEntity(child);
			}
		}
	}

	/** Stand-in for the slime's own hopping towards its target; the hit itself is not part of it. */
	private class SlimeMoveGoal extends Goal {
		SlimeMoveGoal() {
			setFlags(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = getTarget();
			return target != null && target.isAlive();
		}

		@Override
		public void tick() {
			getNavigation().moveTo(getTarget(), 1.0);
		}
	}
}

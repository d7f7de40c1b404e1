// Stand-in for the game's Skeleton: a ranged monster that shoots arrows.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster implements RangedAttackMob {
	public Skeleton(Level level) {
		super(EntityType.SKELETON, level);
	}

	@Override
	protected void registerGoals() {
		// No ranged goal is added here, while the game's skeleton adds a bow or melee goal to suit
		// its held weapon.
		goalSelector.addGoal(3, new AvoidEntityGoal());
		goalSelector.addGoal(5, new RandomStrollGoal());
		goalSelector.addGoal(6, new LookAtPlayerGoal());
		targetSelector.addGoal(1, new HurtByTargetGoal(this));
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
	}

	@Override
	public void performRangedAttack(LivingEntity target, float velocity) {
		shootArrow(this, target);
	}

	/** Stand-in for the game's arrow shot: aimed at a third of the target's height, raised for the arc. */
	static void shootArrow(LivingEntity shooter, LivingEntity target) {
		if (!(shooter.level() instanceof ServerLevel level))
			return;
		double dx = target.getX() - shooter.getX();
		double dy = target.getY() + target.getBbHeight() / 3.0 - shooter.getEyeY();
		double dz = target.getZ() - shooter.getZ();
		// Spread is 0 here, while the game's skeleton spreads its shot by 14 minus four times the
		// difficulty id.
		Projectile.spawnProjectileUsingShoot(Arrow::new, level, new ItemStack(Items.ARROW), shooter, dx,
				dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 0.0F);
	}
}

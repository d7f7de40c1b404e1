// Stand-in for the game's Creeper with its stock goals (no explosion here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	public Creeper(Level level) {
		super(EntityType.CREEPER, level);
	}

	@Override
	protected void registerGoals() {
		// The game also adds a swell goal at priority 2 that lights the fuse near the target, and
		// no such goal is here.
		goalSelector.addGoal(3, new AvoidEntityGoal());
		goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false));
		goalSelector.addGoal(5, new RandomStrollGoal());
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
		targetSelector.addGoal(2, new HurtByTargetGoal(this));
	}
}

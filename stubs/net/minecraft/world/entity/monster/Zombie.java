// Stand-in for the game's Zombie: a melee monster with the stock goals.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	public Zombie(Level level) {
		super(EntityType.ZOMBIE, level);
		defineAttribute(Attributes.ATTACK_DAMAGE, 3.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.23);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
		goalSelector.addGoal(7, new RandomStrollGoal());
		goalSelector.addGoal(8, new LookAtPlayerGoal());
		goalSelector.addGoal(8, new RandomLookAroundGoal());
		targetSelector.addGoal(1, new HurtByTargetGoal(this));
		// The game's zombie also targets villagers, iron golems and baby turtles after players.
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
	}
}

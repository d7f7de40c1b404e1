// Stand-in for the game's RangedCrossbowAttackGoal: a stock goal the mod only adds or removes (no behaviour here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Ignores its arguments and never starts, unlike the game's goal.
 */
public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
	public RangedCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
	}

	@Override
	public boolean canUse() {
		return false;
	}
}

// Stand-in for the game's Dolphin: its play-with-items goal and a stock avoid goal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class Dolphin extends PathfinderMob {
	public Dolphin(Level level) {
		super(EntityType.DOLPHIN, level);
		defineAttribute(Attributes.MAX_HEALTH, 10.0);
		defineAttribute(Attributes.ATTACK_DAMAGE, 3.0);
		defineAttribute(Attributes.MOVEMENT_SPEED, 0.4);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(8, new PlayWithItemsGoal());
		goalSelector.addGoal(9, new AvoidEntityGoal());
		// The game's goal here ignores hurt from guardians and alerts nearby dolphins, and this
		// one does neither.
		targetSelector.addGoal(1, new HurtByTargetGoal(this));
	}

	class PlayWithItemsGoal extends Goal {
		@Override
		public boolean canUse() {
			return false;
		}
	}
}

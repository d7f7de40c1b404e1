// Stand-in for the game's HappyGhast: a big peaceful mob with no attack damage.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.level.Level;

public class HappyGhast extends PathfinderMob {
	public HappyGhast(Level level) {
		super(EntityType.HAPPY_GHAST, level);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(1, new PanicGoal());
		goalSelector.addGoal(3, new FollowParentGoal());
	}
}

// Stand-in for the game's RandomLookAroundGoal: a stock goal the mod only removes or compares (no behaviour here).
package net.minecraft.world.entity.ai.goal;

/**
 * Never starts here; the game's goal can.
 */
public class RandomLookAroundGoal extends Goal {
	@Override
	public boolean canUse() {
		return false;
	}
}

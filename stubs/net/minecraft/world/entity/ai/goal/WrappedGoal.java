// Stand-in for the game's WrappedGoal: a goal with its priority and whether it is running.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike the game's WrappedGoal, this is not itself a Goal.
 */
public class WrappedGoal {
	private final Goal goal;
	private final int priority;
	private boolean isRunning;

	public WrappedGoal(int priority, Goal goal) {
		this.priority = priority;
		this.goal = goal;
	}

	/** A running goal gives its flags up to a goal of better (lower) priority. */
	public boolean canBeReplacedBy(WrappedGoal other) {
		return goal.isInterruptable() && other.priority < priority;
	}

	public void start() {
		if (!isRunning) {
			isRunning = true;
			goal.start();
		}
	}

	public void stop() {
		if (isRunning) {
			isRunning = false;
			goal.stop();
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public Goal getGoal() {
		return goal;
	}
}

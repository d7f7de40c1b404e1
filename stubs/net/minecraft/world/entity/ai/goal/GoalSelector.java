// Stand-in for the game's GoalSelector: runs goals by priority with flag locks.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
	private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
		@Override
		public boolean canUse() {
			return false;
		}
	});
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

	public void addGoal(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	public void removeAllGoals(Predicate<Goal> filter) {
		availableGoals.stream().filter(g -> filter.test(g.getGoal())).forEach(WrappedGoal::stop);
		availableGoals.removeIf(g -> filter.test(g.getGoal()));
	}

	public void removeGoal(Goal goal) {
		removeAllGoals(g -> g == goal);
	}

	public Set<WrappedGoal> getAvailableGoals() {
		return availableGoals;
	}

	/**
	 * A full tick stops the running goals that can't continue, then starts each goal that can be
	 * used when every flag it needs is free or held by a worse priority (that holder stops); then
	 * the running goals tick. Otherwise only the goals that ask for it tick.
	 */
	public void tick(boolean full) {
		if (full) {
			for (WrappedGoal goal : new ArrayList<>(availableGoals))
				if (goal.isRunning() && !goal.getGoal().canContinueToUse())
					goal.stop();
			lockedFlags.values().removeIf(g -> !g.isRunning());
			// No flag can be disabled here, unlike the game's disableControlFlag.
			for (WrappedGoal goal : new ArrayList<>(availableGoals)) {
				if (goal.isRunning() || !availableGoals.contains(goal)
						|| !goal.getGoal().getFlags().stream().allMatch(f -> lockedFlags.getOrDefault(f, NO_GOAL).canBeReplacedBy(goal))
						|| !goal.getGoal().canUse())
					continue;
				for (Goal.Flag flag : goal.getGoal().getFlags()) {
					lockedFlags.getOrDefault(flag, NO_GOAL).stop();
					lockedFlags.put(flag, goal);
				}
				goal.start();
			}
		}
		for (WrappedGoal goal : new ArrayList<>(availableGoals))
			if (goal.isRunning() && availableGoals.contains(goal) && (full || goal.getGoal().requiresUpdateEveryTick()))
				goal.getGoal().tick();
	}
}

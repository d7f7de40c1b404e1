// Stand-in for the game's Brain: memories and the behaviours per priority and activity (not run here).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
	private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
	private final Map<Integer, Map<Activity, Set<BehaviorControl<? super E>>>> availableBehaviorsByPriority = new TreeMap<>();

	public <U> void setMemory(MemoryModuleType<U> type, U value) {
		memories.put(type, value);
	}

	public void eraseMemory(MemoryModuleType<?> type) {
		memories.remove(type);
	}

	/**
	 * Any memory type works here; the game throws for one the brain was not created with.
	 */
	@SuppressWarnings("unchecked")
	public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
		return Optional.ofNullable((U) memories.get(type));
	}

	/** Stand-in for the game's activity setup: adds a behaviour at a priority. */
	public void addBehavior(int priority, Activity activity, BehaviorControl<? super E> behavior) {
		availableBehaviorsByPriority.computeIfAbsent(priority, p -> new HashMap<>()).computeIfAbsent(activity, a -> new LinkedHashSet<>()).add(behavior);
	}
}

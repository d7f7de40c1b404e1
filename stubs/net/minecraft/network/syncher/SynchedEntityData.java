// Stand-in for the game's SynchedEntityData: an entity's synced values by accessor.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
	private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		values.put(accessor, value);
	}
}

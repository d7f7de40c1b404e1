// Stand-in for the game's Level: the entities of a world and the lookups on them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
	protected final Map<Integer, Entity> entities;
	private final DamageSources damageSources = new DamageSources();

	protected Level(Map<Integer, Entity> entities) {
		this.entities = entities;
	}

	protected Level() {
		this(new LinkedHashMap<>());
	}

	/** A level that sees the same entities as another (the client's copy of a server level here). */
	protected Level(Level shared) {
		this(shared.entities);
	}

	public abstract boolean isClientSide();

	public abstract long getGameTime();

	public MinecraftServer getServer() {
		return null;
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.BUILT_IN;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public boolean addFreshEntity(Entity entity) {
		// Always succeeds and replaces any entity with the same id, whereas NeoForge's server
		// level can refuse one, such as on a canceled EntityJoinLevelEvent.
		entities.put(entity.getId(), entity);
		return true;
	}

	public Entity getEntity(int id) {
		Entity entity = entities.get(id);
		return entity == null || entity.isRemoved() ? null : entity;
	}

	public Entity getEntity(UUID uuid) {
		return entities.values().stream().filter(e -> !e.isRemoved() && e.getUUID().equals(uuid)).findFirst().orElse(null);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities.values())
			if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	/**
	 * No sound is played or sent here, unlike the game's server level.
	 */
	public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void broadcastEntityEvent(Entity entity, byte state) {
	}
}

// Stand-in for the game's Entity: id, UUID, position, motion, bounding box, persistent data and removal.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private final UUID uuid = UUID.randomUUID();
	private final CompoundTag persistentData = new CompoundTag();
	private final SynchedEntityData entityData = new SynchedEntityData();
	protected final RandomSource random = RandomSource.create();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean removed;
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Component getName() {
		// The game gives a custom name first, then the type's translated name; in this stub it is
		// always the type's plain name.
		return Component.literal(type.getName());
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	public RandomSource getRandom() {
		return random;
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public double getEyeY() {
		return position.y + getBbHeight() * 0.85;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public float getBbWidth() {
		return type.getWidth();
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	public AABB getBoundingBox() {
		double w = getBbWidth() / 2.0;
		return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
	}

	public double distanceToSqr(Entity other) {
		return position.distanceToSqr(other.position);
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	/** Removes the entity and posts EntityLeaveLevelEvent, once. */
	public void discard() {
		if (removed)
			return;
		removed = true;
		NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, level));
	}

	public void kill(ServerLevel level) {
		discard();
	}

	/** Sounds and name tags are neither played nor drawn here. */
	public boolean isSilent() {
		// Fixed false in this stub; the game reads the entity's silent flag.
		return false;
	}

	public void setCustomNameVisible(boolean visible) {
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	public MinecraftServer getServer() {
		return level.getServer();
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public final boolean hurt(DamageSource source, float amount) {
		return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	/** One game tick: the entity moves by its motion, which then dies down. */
	public void tick() {
		tickCount++;
		// The game applies motion in each entity's own movement code, with gravity, friction and
		// collisions; this stub has no gravity or collisions and scales the motion down by a flat
		// 0.6 each tick.
		if (deltaMovement.lengthSqr() > 1.0E-6) {
			position = position.add(deltaMovement);
			deltaMovement = deltaMovement.scale(0.6);
		}
	}

	@Override
	public String toString() {
		return type.getName() + "#" + id;
	}
}

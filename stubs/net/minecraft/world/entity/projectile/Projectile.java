// Stand-in for the game's Projectile: flies in a straight line and hits the first living entity in its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private final Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level, LivingEntity owner) {
		super(type, level);
		this.owner = owner;
		setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
	}

	public Entity getOwner() {
		return owner;
	}

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		// Inaccuracy is ignored, so shots fly exactly; the game adds random spread from it.
		setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
	}

	public static <T extends Projectile> T spawnProjectileUsingShoot(ProjectileFactory<T> factory, ServerLevel level, ItemStack spawnedFrom,
			LivingEntity owner, double x, double y, double z, float velocity, float inaccuracy) {
		T projectile = factory.create(level, owner, spawnedFrom);
		projectile.shoot(x, y, z, velocity, inaccuracy);
		level.addFreshEntity(projectile);
		return projectile;
	}

	protected abstract void onHitEntity(ServerLevel level, LivingEntity target);

	/** Moves in steps of a quarter of its motion; the first living entity other than the owner it touches is hit. */
	@Override
	public void tick() {
		tickCount++;
		if (tickCount > 100 || !(level() instanceof ServerLevel level)) {
			discard();
			return;
		}
		Vec3 step = getDeltaMovement().scale(0.25);
		for (int i = 0; i < 4; i++) {
			setPos(getX() + step.x, getY() + step.y, getZ() + step.z);
			for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox(), e -> e != owner && e.isAlive())) {
				onHitEntity(level, target);
				discard();
				return;
			}
		}
	}

	@FunctionalInterface
	public interface ProjectileFactory<T extends Projectile> {
		T create(ServerLevel level, LivingEntity owner, ItemStack spawnedFrom);
	}
}

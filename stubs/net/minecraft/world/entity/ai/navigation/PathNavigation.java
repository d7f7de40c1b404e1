// Stand-in for the game's PathNavigation: moves the mob in a straight line, one step a tick (no terrain).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private final Mob mob;
	private Vec3 destination;
	private double speedModifier;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	/**
	 * Always true here, while the game returns false when it finds no path.
	 */
	public boolean moveTo(double x, double y, double z, double speed) {
		destination = new Vec3(x, y, z);
		speedModifier = speed;
		return true;
	}

	public boolean moveTo(Entity entity, double speed) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
	}

	public void stop() {
		destination = null;
	}

	public boolean isDone() {
		return destination == null;
	}

	public void tick() {
		if (destination == null)
			return;
		Vec3 way = destination.subtract(mob.position());
		double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
		Vec3 next = way.length() <= step ? destination : mob.position().add(way.normalize().scale(step));
		mob.setPos(next.x, next.y, next.z);
		if (next == destination)
			destination = null;
	}
}

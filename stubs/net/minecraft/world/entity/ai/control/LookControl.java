// Stand-in for the game's LookControl: remembers what the mob looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
	private Entity lookAt;

	public void setLookAt(Entity entity, float yawSpeed, float pitchSpeed) {
		lookAt = entity;
	}

	public Entity getLookAt() {
		return lookAt;
	}
}

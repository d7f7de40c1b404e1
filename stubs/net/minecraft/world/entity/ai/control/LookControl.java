// Stand-in for the game's LookControl (mobs don't turn their heads here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
	public void setLookAt(Entity entity, float yawSpeed, float pitchSpeed) {
	}
}

// Stand-in for the game's BehaviorControl: one brain behaviour (not run here).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
}

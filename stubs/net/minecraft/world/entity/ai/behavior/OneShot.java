// Stand-in for the game's OneShot: a behaviour that runs once when triggered (not run here).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public abstract class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
}

// Stand-in for the game's MemoryModuleType: the brain memories the mod sets.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
	public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>();
	public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>();
	public static final MemoryModuleType<Unit> BREEZE_SHOOT = new MemoryModuleType<>();
}

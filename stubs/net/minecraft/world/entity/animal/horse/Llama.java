// Stand-in for the game's Llama (the mod only checks for the class).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class Llama extends PathfinderMob implements RangedAttackMob {
	public Llama(Level level) {
		super(EntityType.LLAMA, level);
	}

	@Override
	public void performRangedAttack(LivingEntity target, float velocity) {
	}
}

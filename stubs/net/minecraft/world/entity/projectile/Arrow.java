// Stand-in for the game's Arrow: hurts what it hits, as its owner's arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Arrow extends Projectile {
	public Arrow(Level level, LivingEntity owner, ItemStack pickupItemStack) {
		super(EntityType.ARROW, level, owner);
	}

	@Override
	protected void onHitEntity(ServerLevel level, LivingEntity target) {
		// Fixed damage here; the game's scales with speed.
		target.hurtServer(level, damageSources().arrow(this, getOwner()), 4.0F);
	}
}

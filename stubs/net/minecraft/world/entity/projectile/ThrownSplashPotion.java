// Stand-in for the game's ThrownSplashPotion: carries the potion stack; it breaks on what it hits (no splash effects here).
package net.minecraft.world.entity.projectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownSplashPotion extends Projectile {
	private final ItemStack item;

	public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
		super(EntityType.SPLASH_POTION, level, owner);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}

	@Override
	protected void onHitEntity(ServerLevel level, LivingEntity target) {
	}
}

// Stand-in for the game's Witch: throws a splash potion at its target unless it is drinking one.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class Witch extends Monster implements RangedAttackMob {
	private boolean usingItem;

	public Witch(Level level) {
		super(EntityType.WITCH, level);
		defineAttribute(Attributes.MAX_HEALTH, 26.0);
	}

	public boolean isDrinkingPotion() {
		return usingItem;
	}

	public void setUsingItem(boolean usingItem) {
		this.usingItem = usingItem;
	}

	/** Plain stand-in for the game's potion choice: always harming. */
	@Override
	public void performRangedAttack(LivingEntity target, float velocity) {
		if (isDrinkingPotion() || !(level() instanceof ServerLevel level))
			return;
		// Aims straight at the target here, while the game leads it by its motion and raises the
		// shot by a fifth of the horizontal distance.
		Projectile.spawnProjectileUsingShoot(ThrownSplashPotion::new, level, PotionContents.createItemStack(Items.SPLASH_POTION, Potions.HARMING),
				this, target.getX() - getX(), target.getEyeY() - 1.1 - getY(), target.getZ() - getZ(), 0.75F, 8.0F);
	}
}

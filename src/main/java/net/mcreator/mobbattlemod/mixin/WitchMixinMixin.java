/*
 * Replaces the witch's ranged attack so that it heals hurt allies near its target. Once the
 * cooldown has passed, the witch searches 16 blocks around itself for a damaged witch or
 * same-GroupColor mob standing within 6 blocks of the target. If it finds one, it throws healing,
 * or harming when undead would be hit, since harming heals undead. Otherwise it picks harming,
 * healing for undead targets, slowness, poison or weakness. The heal cooldown is static state
 * keyed by witch UUID and shared by all witches.
 */
package net.mcreator.mobbattlemod.mixin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Witch.class)
public abstract class WitchMixinMixin {

	private static final Map<UUID, Long> lastHealTick = new HashMap<>();
	/**
	 * Counted in game ticks: 100 ticks is 5 seconds at 20 ticks per second.
	 */
	private static final long HEAL_COOLDOWN = 100L;

	/**
	 * @reason Add group-aware healing behaviour to Witch range attack
	 */
	@Overwrite
	public void performRangedAttack(LivingEntity target, float velocity) {
		Witch self = (Witch) (Object) this;
		if (self.isDrinkingPotion())
			return;

		Vec3 motion = target.getDeltaMovement();
		double dx = target.getX() + motion.x - self.getX();
		// The aim leads the target by its current motion and points just below its eyes.
		double dy = target.getEyeY() - 1.1 - self.getY();
		double dz = target.getZ() + motion.z - self.getZ();
		double hDist = Math.sqrt(dx * dx + dz * dz);

		// Check if should heal (cooldown 5 sec, search radius 16, contact <= 6 block)
		long gameTime = self.level().getGameTime();
		Long lastHeal = lastHealTick.get(self.getUUID());
		boolean shouldHeal = false;
		// The comparison is strict, so a witch that healed at tick 1000 can heal again from tick
		// 1101.
		if (lastHeal == null || gameTime - lastHeal > HEAL_COOLDOWN) {
			int myGroup = self.getPersistentData().getInt("GroupColor").orElse(-1);
			// Search for any damaged mob in radius (any other witch OR group member)
			List<Mob> nearHurt = self.level().getEntitiesOfClass(Mob.class,
					self.getBoundingBox().inflate(16.0),
					m -> m != self
							&& m.isAlive()
							&& m.getHealth() < m.getMaxHealth()
							&& (m instanceof Witch
									|| (myGroup != -1 && m.getPersistentData().getInt("GroupColor").orElse(-1) == myGroup)));
			// 36.0 is 6 squared. Distance is measured from each hurt mob to the target, because
			// the splash lands at the target.
			shouldHeal = nearHurt.stream().anyMatch(m -> m.distanceToSqr(target) < 36.0);
		}

		Holder<Potion> potion = Potions.HARMING;

		if (shouldHeal) {
			// Group being attacked → use healing instead of harming
			boolean groupHasUndead = self.getType().is(EntityTypeTags.UNDEAD);
			if (!groupHasUndead) {
				int myGroup = self.getPersistentData().getInt("GroupColor").orElse(-1);
				if (myGroup != -1) {
					List<Mob> nearUndead = self.level().getEntitiesOfClass(Mob.class,
							self.getBoundingBox().inflate(16.0),
							m -> m != self
									&& m.isAlive()
									&& m.getHealth() < m.getMaxHealth()
									&& m.getType().is(EntityTypeTags.UNDEAD)
									&& m.getPersistentData().getInt("GroupColor").orElse(-1) == myGroup);
					groupHasUndead = nearUndead.stream().anyMatch(m -> m.distanceToSqr(target) < 36.0);
				}
			}
			potion = groupHasUndead ? Potions.HARMING : Potions.HEALING;
			// The cooldown starts even when harming is chosen for undead allies.
			lastHealTick.put(self.getUUID(), gameTime);
		} else if (target.getType().is(EntityTypeTags.UNDEAD)) {
			potion = Potions.HEALING;
		} else if (hDist >= 8.0 && !target.hasEffect(MobEffects.SLOWNESS)) {
			potion = Potions.SLOWNESS;
		} else if (target.getHealth() >= 8.0F && !target.hasEffect(MobEffects.POISON)) {
			potion = Potions.POISON;
		} else if (hDist <= 3.0 && !target.hasEffect(MobEffects.WEAKNESS)
				&& self.getRandom().nextFloat() < 0.25F) {
			potion = Potions.WEAKNESS;
		}

		if (self.level() instanceof ServerLevel serverlevel) {
			ItemStack potionStack = PotionContents.createItemStack(Items.SPLASH_POTION, potion);
			Projectile.spawnProjectileUsingShoot(ThrownSplashPotion::new, serverlevel,
					potionStack, self, dx, dy + hDist * 0.2, dz, 0.75F, 8.0F);
		}

		if (!self.isSilent()) {
			self.level().playSound(null, self.getX(), self.getY(), self.getZ(),
					SoundEvents.WITCH_THROW, self.getSoundSource(), 1.0F,
					0.8F + self.getRandom().nextFloat() * 0.4F);
		}
	}
}

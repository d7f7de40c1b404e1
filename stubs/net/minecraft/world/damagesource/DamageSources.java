// Stand-in for the game's DamageSources: the damage sources the mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource playerAttack(Player player) {
		return new DamageSource(player);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(mob);
	}

	public DamageSource indirectMagic(Entity source, Entity indirectEntity) {
		return new DamageSource(indirectEntity);
	}

	public DamageSource arrow(Entity arrow, Entity owner) {
		return new DamageSource(owner);
	}

	public DamageSource genericKill() {
		return new DamageSource(null);
	}
}

/*
 * Kills a left-clicked living entity on the server. An ender dragon takes player-attack damage of
 * Float.MAX_VALUE. A mob with a GroupColor tag dies together with every living mob of the same
 * colour within 128 blocks, and any other target is killed directly. Outside creative the held
 * stack then loses one durability.
 */
package net.mcreator.mobbattlemod;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Deathwandfunktion {

	public static boolean onLeftClickEntity(Player player, Entity entity, ItemStack stack) {
		if (!(entity instanceof LivingEntity target))
			return false;

		if (player.level() instanceof ServerLevel serverLevel) {
			if (target instanceof EnderDragon) {
				target.hurt(serverLevel.damageSources().playerAttack(player), Float.MAX_VALUE);
			} else if (target instanceof Mob mob && mob.getPersistentData().getInt("GroupColor").orElse(-1) != -1) {
				int color = mob.getPersistentData().getInt("GroupColor").orElse(-1);
				// The scan matches the clicked mob as well, because it carries its own colour.
				List<Mob> group = serverLevel.getEntitiesOfClass(Mob.class, mob.getBoundingBox().inflate(128.0),
						m -> m.isAlive() && m.getPersistentData().getInt("GroupColor").orElse(-1) == color);
				for (Mob m : group)
					killMob(m, serverLevel);
			} else {
				target.kill(serverLevel);
			}
		}
		if (!player.getAbilities().instabuild)
			stack.hurtAndBreak(1, player, player.getEquipmentSlotForItem(stack));
		return true;
	}

	private static void killMob(Mob mob, ServerLevel level) {
		// A slime is shrunk to size 1 before the kill so that its death leaves no smaller slimes
		// behind.
		if (mob instanceof Slime slime)
			slime.setSize(1, false);
		mob.kill(level);
	}
}

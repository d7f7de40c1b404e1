/*
 * Routes the players' wand inputs and group rules through NeoForge event handlers. Left-clicking
 * an entity with the battle wand or the death wand is handled on the server and cancels the normal
 * hit. The editor wand opens a client screen, and a right-click with the battle wand switches its
 * mode in the player's persistent data. Mobs sharing a GroupColor take no damage from each other.
 * Cleanup handlers remove dead or departed entities from the battle wand's caches.
 */
package net.mcreator.mobbattlemod;

import net.mcreator.mobbattlemod.item.MobBattleWandItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class MobBattleEvent {

	/**
	 * Living targets pass through unchanged. For any other entity, a field named parentMob is read
	 * by reflection and returned if it holds a living entity. getDeclaredField only searches the
	 * target's own class, not its superclasses, so a missing field, a non-living value or any
	 * reflection error gives null, and the callers then ignore the click.
	 */
	private static Entity resolveEntity(Entity target) {
		if (target instanceof LivingEntity)
			return target;
		try {
			var f = target.getClass().getDeclaredField("parentMob");
			f.setAccessible(true);
			Object parent = f.get(target);
			if (!(parent instanceof LivingEntity))
				return null;
			return (LivingEntity) parent;
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isDeathWand(net.minecraft.world.item.ItemStack stack) {
		net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
		return id.getNamespace().equals("mob_battle_mod") && id.getPath().equals("deathwand");
	}

	private boolean isEditorWand(net.minecraft.world.item.ItemStack stack) {
		net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
		return id.getNamespace().equals("mob_battle_mod") && id.getPath().equals("mob_editor_wand");
	}

	/**
	 * Runs only on the server. Cancelling the event replaces the normal melee hit with the wand
	 * action.
	 */
	@SubscribeEvent
	public void onAttackEntity(AttackEntityEvent event) {
		if (event.getEntity().level().isClientSide()) return;
		net.minecraft.world.item.ItemStack stack = event.getEntity().getMainHandItem();
		if (stack.getItem() instanceof MobBattleWandItem) {
			Entity target = resolveEntity(event.getTarget());
			if (target == null)
				return;
			Mobbattlewandfunktion.onLeftClickEntity(event.getEntity(), target, stack);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onAttackEntityDeathWand(AttackEntityEvent event) {
		if (event.getEntity().level().isClientSide())
			return;
		net.minecraft.world.item.ItemStack stack = event.getEntity().getMainHandItem();
		// The death wand is matched by its registry id, mob_battle_mod:deathwand, not by its item
		// class.
		if (isDeathWand(stack)) {
			Entity target = resolveEntity(event.getTarget());
			if (target == null)
				return;
			Deathwandfunktion.onLeftClickEntity(event.getEntity(), target, stack);
			event.setCanceled(true);
		}
	}

	/**
	 * If a first mob is still selected, the click only clears that selection. Otherwise it flips
	 * battleGroupMode, which is removed rather than set to false, so a missing key means normal
	 * mode. The event is cancelled on both sides, but the data changes only on the server.
	 */
	@SubscribeEvent
	public void onWandRightClick(PlayerInteractEvent.RightClickItem event) {
		net.minecraft.world.item.ItemStack stack = event.getItemStack();
		if (stack.getItem() instanceof MobBattleWandItem) {
			if (!event.getEntity().level().isClientSide()) {
				CompoundTag data = event.getEntity().getPersistentData();
				if (data.contains("mobBattleFirst")) {
					data.remove("mobBattleFirst");
					data.remove("mobBattleFirstName");
					event.getEntity().displayClientMessage(Component.literal("\u00A7cSelection reset"), false);
				} else {
					boolean isGroup = data.getBoolean("battleGroupMode").orElse(false);
					if (isGroup) {
						data.remove("battleGroupMode");
						event.getEntity().displayClientMessage(Component.literal("\u00A7aMode: Normal (only for single mobs)"), false);
					} else {
						data.putBoolean("battleGroupMode", true);
						event.getEntity().displayClientMessage(Component.literal("\u00A7eMode: \u00A76Group War (only for groups)"), false);
					}
				}
			}
			event.setCanceled(true);
		}
	}

	/**
	 * The hit is cancelled on both sides so the editor wand never damages its target. The screen
	 * opens only on the client, using the entity's network id.
	 */
	@SubscribeEvent
	public void onAttackEntityEditorWand(AttackEntityEvent event) {
		net.minecraft.world.item.ItemStack stack = event.getEntity().getMainHandItem();
		if (!isEditorWand(stack))
			return;
		event.setCanceled(true);
		if (event.getEntity().level().isClientSide()) {
			Entity target = resolveEntity(event.getTarget());
			if (target == null)
				return;
			net.mcreator.mobbattlemod.client.MobEditorScreen.open(target.getId());
		}
	}

	/**
	 * In creative mode a left-click with any of the three wands would break the block, so that is
	 * cancelled.
	 */
	@SubscribeEvent
	public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		net.minecraft.world.item.ItemStack stack = event.getEntity().getMainHandItem();
		if (event.getEntity().getAbilities().instabuild) {
			if (stack.getItem() instanceof MobBattleWandItem || isDeathWand(stack) || isEditorWand(stack))
				event.setCanceled(true);
		}
	}

	/**
	 * A projectile counts as fired by its owner, so a skeleton's arrow is checked against the
	 * skeleton's group. Mobs without a tag (-1) still hurt each other, even when both sides lack
	 * one.
	 */
	@SubscribeEvent
	public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		LivingEntity hurt = event.getEntity();
		Entity source = event.getSource().getEntity();
		if (source instanceof Projectile proj)
			source = proj.getOwner();

		if (hurt instanceof Mob hm && source instanceof Mob sm) {
			int hurtColor = hm.getPersistentData().getInt("GroupColor").orElse(-1);
			int sourceColor = sm.getPersistentData().getInt("GroupColor").orElse(-1);
			if (hurtColor != -1 && hurtColor == sourceColor) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * Server and client deaths both reach this handler.
	 */
	@SubscribeEvent
	public void onLivingDeath(LivingDeathEvent event) {
		Mobbattlewandfunktion.removeBreezeFromCache(event.getEntity().getUUID());
	}

	@SubscribeEvent
	public void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
		// A dolphin that leaves the server (death, despawn, unload) drops its saved play goal, which
		// would otherwise keep the dolphin and its level.
		if (!event.getLevel().isClientSide())
			Mobbattlewandfunktion.removeDolphinFromCache(event.getEntity().getUUID());
	}
}

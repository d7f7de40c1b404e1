/*
 * Registers the mod's single creative tab under the mob_battle_mod namespace. Its icon is the
 * battle wand. It lists the battle wand, the editor wand and the death wand, in that order.
 */
package net.mcreator.mobbattlemod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MobBattleModModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mob_battle_mod");
	/**
	 * The item holders are resolved inside suppliers, so they are only read after item
	 * registration.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MOB_BATTLE = REGISTRY.register("mob_battle", () -> CreativeModeTab.builder().title(Component.translatable("item_group.mob_battle_mod.mob_battle")).icon(() -> new ItemStack(MobBattleModModItems.MOB_BATTLE_WAND.get())).displayItems((parameters, tabData) -> {
		tabData.accept(MobBattleModModItems.MOB_BATTLE_WAND.get());
		tabData.accept(MobBattleModModItems.MOB_EDITOR_WAND.get());
		tabData.accept(MobBattleModModItems.DEATHWAND.get());
	}).build());
}

/*
 * Registers the mod's three wand items in a deferred register under the "mob_battle_mod"
 * namespace. The register only takes effect once MobBattleModMod's constructor hands REGISTRY to
 * the mod event bus, and each DeferredItem resolves to its item only after that.
 */
package net.mcreator.mobbattlemod.init;

import net.mcreator.mobbattlemod.item.DeathwandItem;
import net.mcreator.mobbattlemod.item.MobBattleWandItem;
import net.mcreator.mobbattlemod.item.MobEditorWandItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MobBattleModModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("mob_battle_mod");
	public static final DeferredItem<Item> MOB_BATTLE_WAND = REGISTRY.registerItem("mob_battle_wand", MobBattleWandItem::new);
	public static final DeferredItem<Item> MOB_EDITOR_WAND = REGISTRY.registerItem("mob_editor_wand", MobEditorWandItem::new);
	public static final DeferredItem<Item> DEATHWAND = REGISTRY.registerItem("deathwand", DeathwandItem::new);
}

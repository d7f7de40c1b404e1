/*
 * Starts one Host and checks what the mod sets up at load. Each wand must be registered under its
 * id, and the "mob_battle" tab must list the three wands in order. The edit packet must be
 * registered as a client-to-server payload, and a battle-wand hit must reach the mod's event
 * handler.
 */
package net.mcreator.mobbattlemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.mcreator.mobbattlemod.item.DeathwandItem;
import net.mcreator.mobbattlemod.item.MobBattleWandItem;
import net.mcreator.mobbattlemod.item.MobEditorWandItem;
import net.mcreator.mobbattlemod.network.C2SMobEditPacket;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class LoadTest {
	/**
	 * Builds ids in the same namespace that the deferred register and MODID use.
	 */
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("mob_battle_mod", path);
	}

	@Test
	void loaderRegistersItemsTabAndEventHandlers() {
		Host host = new Host();
		assertInstanceOf(MobBattleWandItem.class, BuiltInRegistries.ITEM.getValue(id("mob_battle_wand")));
		assertInstanceOf(MobEditorWandItem.class, BuiltInRegistries.ITEM.getValue(id("mob_editor_wand")));
		assertInstanceOf(DeathwandItem.class, BuiltInRegistries.ITEM.getValue(id("deathwand")));
		// The deferred holder must resolve to the same instance that the item registry holds.
		assertSame(BuiltInRegistries.ITEM.getValue(id("deathwand")), MobBattleModModItems.DEATHWAND.get());

		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("mob_battle"));
		assertEquals("Mob Battle", tab.getDisplayName().getString());
		// Compares the items in order: battle wand, editor wand, then death wand.
		assertEquals(List.of(MobBattleModModItems.MOB_BATTLE_WAND.get(), MobBattleModModItems.MOB_EDITOR_WAND.get(), MobBattleModModItems.DEATHWAND.get()),
				tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

		// Registered by registerNetworking through playToServer, keyed by the payload type's id.
		assertTrue(PayloadRegistrar.TO_SERVER.containsKey(C2SMobEditPacket.TYPE.id()));

		host.player.getInventory().setItem(0, new ItemStack(MobBattleModModItems.MOB_BATTLE_WAND.get()));
		host.minecraft.player.attack(host.spawn(new Zombie(host.level), 0, 0));
		// The whole chat must be exactly this one line, which begins with a section-sign
		// formatting code. So the load itself sends no chat, and the first battle-wand hit only
		// reports the selection.
		assertEquals(List.of("\u00A7aSelected: Zombie"), host.player.getChatLines());
	}
}

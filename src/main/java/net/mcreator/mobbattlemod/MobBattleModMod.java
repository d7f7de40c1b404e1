package net.mcreator.mobbattlemod;

import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.mcreator.mobbattlemod.init.MobBattleModModTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("mob_battle_mod")
public class MobBattleModMod {
	public static final String MODID = "mob_battle_mod";

	public MobBattleModMod(IEventBus modEventBus) {
		MobBattleModModItems.REGISTRY.register(modEventBus);
		MobBattleModModTabs.REGISTRY.register(modEventBus);
		// The handlers are instance methods, so an instance is registered.
		NeoForge.EVENT_BUS.register(new MobBattleEvent());
	}
}

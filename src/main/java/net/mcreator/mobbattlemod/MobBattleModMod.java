package net.mcreator.mobbattlemod;

import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.mcreator.mobbattlemod.init.MobBattleModModTabs;
import net.mcreator.mobbattlemod.network.C2SMobEditPacket;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("mob_battle_mod")
public class MobBattleModMod {
	public static final String MODID = "mob_battle_mod";

	public MobBattleModMod(IEventBus modEventBus) {
		MobBattleModModItems.REGISTRY.register(modEventBus);
		MobBattleModModTabs.REGISTRY.register(modEventBus);
		// The handlers are instance methods, so an instance is registered.
		NeoForge.EVENT_BUS.register(new MobBattleEvent());
		// The payload registration event is posted on the mod bus, not the game bus.
		modEventBus.addListener(MobBattleModMod::registerNetworking);
	}

	/** The Mob Editor's edits go from the client to the server. */
	private static void registerNetworking(RegisterPayloadHandlersEvent event) {
		event.registrar("1").playToServer(C2SMobEditPacket.TYPE, C2SMobEditPacket.STREAM_CODEC, Mobeditorwandfunktion::handleEditPacket);
	}
}

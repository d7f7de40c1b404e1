// Stand-in for the game's LocalPlayer: the client's player; its actions post the client-side event, then reach the server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class LocalPlayer extends Player {
	private final ServerPlayer serverPlayer;

	public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
		super(level, serverPlayer.getInventory(), serverPlayer.getAbilities());
		this.serverPlayer = serverPlayer;
	}

	/** A left-click on an entity: canceled on the client, it never reaches the server. */
	@Override
	public void attack(Entity target) {
		if (!NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled())
			serverPlayer.attack(target);
	}

	/** A right-click with the held item: RightClickItem is posted on the client, then on the server. */
	public void useItem() {
		NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this));
		NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(serverPlayer));
	}

	/** A left-click on a block: LeftClickBlock on the client, then on the server; true when it was canceled. */
	public boolean leftClickBlock() {
		return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this)).isCanceled()
				|| NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(serverPlayer)).isCanceled();
	}
}

// Stand-in for NeoForge's PlayerInteractEvent: a right-click with an item and a left-click on a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
	private final Player player;

	protected PlayerInteractEvent(Player player) {
		this.player = player;
	}

	public Player getEntity() {
		return player;
	}

	public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
		public RightClickItem(Player player) {
			super(player);
		}

		/**
		 * Always the main-hand item; the game's event reads the hand that was used.
		 */
		public ItemStack getItemStack() {
			return getEntity().getMainHandItem();
		}
	}

	public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		public LeftClickBlock(Player player) {
			super(player);
		}
	}
}

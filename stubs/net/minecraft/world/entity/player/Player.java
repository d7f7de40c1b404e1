// Stand-in for the game's Player: inventory, abilities, chat lines, and the attack that posts NeoForge's AttackEntityEvent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
	private final Inventory inventory;
	private final Abilities abilities;
	private final List<String> chatLines = new ArrayList<>();

	protected Player(Level level, Inventory inventory, Abilities abilities) {
		super(EntityType.PLAYER, level);
		this.inventory = inventory;
		this.abilities = abilities;
		defineAttribute(Attributes.ATTACK_DAMAGE, 1.0);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public void displayClientMessage(Component message, boolean overlay) {
		chatLines.add(message.getString());
	}

	/** Stand-in for the chat window: the lines shown to this player so far. */
	public List<String> getChatLines() {
		return chatLines;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND)
			inventory.setItem(inventory.getSelectedSlot(), stack);
		else
			super.setItemSlot(slot, stack);
	}

	/** Posts AttackEntityEvent; unless it is canceled, the target takes a plain player hit. */
	public void attack(Entity target) {
		// The game's attack also scales damage by the attack cooldown and adds crits, sweeps and
		// knockback; none of that happens here.
		if (!NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled() && level() instanceof ServerLevel level)
			target.hurtServer(level, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
	}
}

/*
 * Death wand item whose stacks hold at most one item.
 */
package net.mcreator.mobbattlemod.item;

import net.minecraft.world.item.Item;

public class DeathwandItem extends Item {
	public DeathwandItem(Item.Properties properties) {
		super(properties.stacksTo(1));
	}
}

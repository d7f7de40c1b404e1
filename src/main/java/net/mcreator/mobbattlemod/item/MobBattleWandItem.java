/*
 * Battle wand item whose stacks get 300 points of durability.
 */
package net.mcreator.mobbattlemod.item;

import net.minecraft.world.item.Item;

public class MobBattleWandItem extends Item {
	public MobBattleWandItem(Item.Properties properties) {
		super(properties.durability(300));
	}
}

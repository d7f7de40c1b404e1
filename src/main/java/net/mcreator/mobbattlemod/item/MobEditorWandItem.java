/*
 * Editor wand item that uses the given properties unchanged.
 */
package net.mcreator.mobbattlemod.item;

import net.minecraft.world.item.Item;

public class MobEditorWandItem extends Item {
	public MobEditorWandItem(Item.Properties properties) {
		super(properties);
	}
}

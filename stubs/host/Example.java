// Stand-in host's example session: loads the mod as the loader does, then plays the wands through the player's actions and prints what happens.
package host;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class Example {
	private static int chatShown;

	public static void main(String[] args) throws IOException {
		MixinHost.start();
		Host host = new Host();
		System.out.println("== Loaded: " + Host.loadMod().getClass().getName());
		for (String name : List.of("mob_battle_wand", "mob_editor_wand", "deathwand")) {
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath("mob_battle_mod", name);
			System.out.println("item " + id + " -> " + BuiltInRegistries.ITEM.getValue(id).getClass().getSimpleName() + " \""
					+ Component.translatable("item.mob_battle_mod." + name).getString() + "\"");
		}
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ResourceLocation.fromNamespaceAndPath("mob_battle_mod", "mob_battle"));
		System.out.println("creative tab \"" + tab.getDisplayName().getString() + "\": " + tab.getDisplayItems());

		LocalPlayer player = host.minecraft.player;
		player.getInventory().setItem(0, new ItemStack(MobBattleModModItems.MOB_BATTLE_WAND.get()));

		System.out.println("== Battle wand: a zombie against an enderman");
		Zombie zombie = host.spawn(new Zombie(host.level), 0, 0);
		EnderMan enderman = host.spawn(new EnderMan(host.level), 6, 0);
		player.attack(zombie);
		player.attack(enderman);
		printChat(host);
		int ticks = 0;
		while (zombie.isAlive() && enderman.isAlive() && ticks < 2000) {
			host.tick(1);
			ticks++;
		}
		System.out.println("after " + ticks + " ticks: " + status(zombie) + ", " + status(enderman) + "; wand " + player.getInventory().getItem(0)
				+ " damage " + player.getInventory().getItem(0).getDamageValue());

		System.out.println("== Editor wand: a skeleton joins the red group");
		player.getInventory().setItem(2, new ItemStack(MobBattleModModItems.MOB_EDITOR_WAND.get()));
		player.getInventory().setSelectedSlot(2);
		Skeleton skeleton = host.spawn(new Skeleton(host.level), 20, 0);
		player.attack(skeleton);
		System.out.println("screen open: " + host.minecraft.screen.getTitle().getString());
		host.click("Group");
		host.clickAt(111, 111); // the first colour of the grid: red

		ImageIO.write(host.minecraft.renderFrame(0, 0).image(), "png", new File("target/mob-editor.png"));
		System.out.println("skeleton GroupColor: " + Integer.toHexString(skeleton.getPersistentData().getInt("GroupColor").orElse(-1))
				+ " (screen saved to target/mob-editor.png)");
	}

	private static String status(LivingEntity entity) {
		return entity + (entity.isAlive() ? " alive at " + entity.getHealth() + " health" : " dead");
	}

	private static void printChat(Host host) {
		List<String> lines = host.player.getChatLines();
		for (; chatShown < lines.size(); chatShown++)
			System.out.println("[chat] " + lines.get(chatShown).replaceAll("\u00A7.", ""));
	}
}

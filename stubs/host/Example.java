// Stand-in host's example session: loads the mod as the loader does, then plays the wands through the player's actions and prints what happens.
package host;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.mcreator.mobbattlemod.init.MobBattleModModItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class Example {
	/** The mixins go in before any game class loads, so the session is a class of its own, verified only after. */
	public static void main(String[] args) throws IOException {
		MixinHost.start();
		Session.play();
	}

	private static final class Session {
		private static int chatShown;

		static void play() throws IOException {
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
			host.minecraft.setScreen(null);

			System.out.println("== Death wand: one hit on the skeleton takes the red group");
			Zombie redZombie = host.spawn(new Zombie(host.level), 24, 0);
			redZombie.getPersistentData().putInt("GroupColor", 0xFF5555);
			Zombie bystander = host.spawn(new Zombie(host.level), 26, 0);
			player.getInventory().setItem(1, new ItemStack(MobBattleModModItems.DEATHWAND.get()));
			player.getInventory().setSelectedSlot(1);
			player.attack(skeleton);
			System.out.println(status(skeleton) + ", red " + status(redZombie) + ", ungrouped " + status(bystander));

			System.out.println("== Witch: a hurt ally of its group is near the target");
			Witch witch = host.spawn(new Witch(host.level), 40, 0);
			Creeper target = host.spawn(new Creeper(host.level), 45, 0);
			Creeper ally = host.spawn(new Creeper(host.level), 47, 0);
			witch.getPersistentData().putInt("GroupColor", 0x55FF55);
			ally.getPersistentData().putInt("GroupColor", 0x55FF55);
			ally.setHealth(5.0F);
			witch.performRangedAttack(target, 1.0F);
			for (ThrownSplashPotion potion : host.level.getEntitiesOfClass(ThrownSplashPotion.class, witch.getBoundingBox().inflate(2), p -> true))
				System.out.println("the witch throws " + potion.getItem().get(DataComponents.POTION_CONTENTS).potion().orElseThrow().getRegisteredName());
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
}

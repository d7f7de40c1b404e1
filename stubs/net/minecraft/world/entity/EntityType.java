// Stand-in for the game's EntityType: an entity kind with its name, size and tags.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.HappyGhast;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownSplashPotion;

public final class EntityType<T extends Entity> {
	public static final EntityType<Zombie> ZOMBIE = new EntityType<>("Zombie", 0.6F, 1.95F, EntityTypeTags.UNDEAD);
	public static final EntityType<Skeleton> SKELETON = new EntityType<>("Skeleton", 0.6F, 1.99F, EntityTypeTags.UNDEAD);
	public static final EntityType<Pillager> PILLAGER = new EntityType<>("Pillager", 0.6F, 1.95F);
	public static final EntityType<Witch> WITCH = new EntityType<>("Witch", 0.6F, 1.95F);
	public static final EntityType<Creeper> CREEPER = new EntityType<>("Creeper", 0.6F, 1.7F);
	public static final EntityType<EnderMan> ENDERMAN = new EntityType<>("Enderman", 0.6F, 2.9F);
	/**
	 * The box is fixed at this base size in this stub; the game scales a slime's box by its size.
	 */
	public static final EntityType<Slime> SLIME = new EntityType<>("Slime", 0.52F, 0.52F);
	public static final EntityType<Guardian> GUARDIAN = new EntityType<>("Guardian", 0.85F, 0.85F);
	public static final EntityType<Breeze> BREEZE = new EntityType<>("Breeze", 0.6F, 1.77F);
	public static final EntityType<Warden> WARDEN = new EntityType<>("Warden", 0.9F, 2.9F);
	public static final EntityType<PolarBear> POLAR_BEAR = new EntityType<>("Polar Bear", 1.4F, 1.4F);
	public static final EntityType<Dolphin> DOLPHIN = new EntityType<>("Dolphin", 0.9F, 0.6F);
	public static final EntityType<HappyGhast> HAPPY_GHAST = new EntityType<>("Happy Ghast", 4.0F, 4.0F);
	public static final EntityType<Bee> BEE = new EntityType<>("Bee", 0.7F, 0.6F);
	public static final EntityType<Llama> LLAMA = new EntityType<>("Llama", 0.9F, 1.87F);
	public static final EntityType<Squid> SQUID = new EntityType<>("Squid", 0.8F, 0.8F);
	public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("Ender Dragon", 16.0F, 8.0F);
	public static final EntityType<Player> PLAYER = new EntityType<>("Player", 0.6F, 1.8F);
	public static final EntityType<Arrow> ARROW = new EntityType<>("Arrow", 0.5F, 0.5F);
	public static final EntityType<ThrownSplashPotion> SPLASH_POTION = new EntityType<>("Splash Potion", 0.25F, 0.25F);

	private final String name;
	private final float width;
	private final float height;
	private final Set<TagKey<EntityType<?>>> tags;

	@SafeVarargs
	public EntityType(String name, float width, float height, TagKey<EntityType<?>>... tags) {
		this.name = name;
		this.width = width;
		this.height = height;
		// Tags are fixed per type when it is built in this stub; the game fills them from
		// data-pack tag files.
		this.tags = Set.of(tags);
	}

	public boolean is(TagKey<EntityType<?>> tag) {
		return tags.contains(tag);
	}

	public String getName() {
		return name;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}

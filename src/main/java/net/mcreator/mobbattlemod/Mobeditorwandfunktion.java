package net.mcreator.mobbattlemod;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Mobeditorwandfunktion {

	/**
	 * True for the game's own classes and for mods made the same way as this one; other mods' mobs
	 * are left alone.
	 */
	public static boolean nativeOrMCreator(Class<?> type) {
		String name = type.getName();
		return name.startsWith("net.minecraft.") || name.startsWith("net.mcreator.");
	}

	/**
	 * Gives a mob without an ATTACK_DAMAGE instance one at the attribute's default, so that
	 * doHurtTarget works for it.
	 */
	public static void ensureAttackDamage(PathfinderMob mob) {
		getOrCreateAttribute(mob, Attributes.ATTACK_DAMAGE);
	}

	/**
	 * The entity's instance of the attribute. A missing one is put into the first Map field of the
	 * entity's AttributeMap, since the game has no public call for adding it.
	 */
	@SuppressWarnings("unchecked")
	static AttributeInstance getOrCreateAttribute(LivingEntity entity, Holder<Attribute> attribute) {
		AttributeInstance instance = entity.getAttribute(attribute);
		if (instance != null)
			return instance;
		try {
			for (Field f : AttributeMap.class.getDeclaredFields()) {
				if (Map.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					instance = new AttributeInstance(attribute, inst -> {
					});
					((Map<Holder<Attribute>, AttributeInstance>) f.get(entity.getAttributes())).put(attribute, instance);
					return instance;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The ranged goals follow the main-hand item: a bow on a ranged monster gets the bow goal, a
	 * crossbow on a crossbow mob the crossbow goal; a Breeze turns its own fight behaviours off while
	 * it holds anything.
	 */
	public static void updateWeaponGoals(Mob mob) {
		ItemStack weapon = mob.getMainHandItem();
		if (mob instanceof Breeze breeze) {
			Mobbattlewandfunktion.updateBreezeWeapons(breeze, !weapon.isEmpty());
			return;
		}
		mob.goalSelector.removeAllGoals(g -> g instanceof RangedBowAttackGoal || g instanceof RangedCrossbowAttackGoal);
		if (!(mob instanceof Monster) || !(mob instanceof RangedAttackMob))
			return;
		// The game's own skeleton and pillager values.
		if (weapon.is(Items.BOW))
			mob.goalSelector.addGoal(4, new RangedBowAttackGoal<>((Monster & RangedAttackMob) mob, 1.0, 20, 15.0F));
		else if (weapon.is(Items.CROSSBOW) && mob instanceof CrossbowAttackMob)
			mob.goalSelector.addGoal(3, new RangedCrossbowAttackGoal<>((Monster & CrossbowAttackMob) mob, 1.0, 8.0F));
	}

	/**
	 * Afterwards both the base value and getValue() are exactly the value given, even outside the
	 * attribute's range: the clamped cached value is overwritten and marked clean.
	 */
	public static void setBaseValueUnclamped(AttributeInstance instance, double value) {
		instance.setBaseValue(value);
		try {
			Field cached = AttributeInstance.class.getDeclaredField("cachedValue");
			Field dirty = AttributeInstance.class.getDeclaredField("dirty");
			cached.setAccessible(true);
			dirty.setAccessible(true);
			cached.setDouble(instance, value);
			dirty.setBoolean(instance, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

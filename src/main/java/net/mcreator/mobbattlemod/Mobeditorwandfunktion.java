package net.mcreator.mobbattlemod;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;

import net.mcreator.mobbattlemod.network.C2SMobEditPacket;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class Mobeditorwandfunktion {

	/**
	 * Server side of the Mob Editor: applies one edit from the screen to the living entity with that
	 * id in the sender's level. Anything else is ignored, and a value that doesn't parse leaves the
	 * mob as it was.
	 */
	public static void handleEditPacket(C2SMobEditPacket packet, IPayloadContext context) {
		// Network handlers run off the server thread; the edit touches the level, so it is queued
		// onto the main thread.
		context.enqueueWork(() -> {
			// The id comes from the client, so a missing or non-living entity is skipped without
			// any reply.
			if (context.player().level().getEntity(packet.entityId()) instanceof LivingEntity entity) {
				try {
					// The value holds fields split on ';', e.g. "minecraft:speed;2;40" gives the
					// id, the amplifier and the duration.
					applyEdit(entity, packet.action(), packet.value().split(";"), packet.itemTag());
				} catch (RuntimeException e) {
					// Unparsable value: nothing was changed.
				}
			}
		});
	}

	private static void applyEdit(LivingEntity entity, String action, String[] value, String itemTag) {
		RegistryAccess registries = entity.level().registryAccess();
		switch (action) {
			case "add_effect", "set_effect" -> {
				// A well-formed id that names no effect gives an empty Optional and nothing
				// happens; a malformed id throws and is caught above.
				Optional<Holder.Reference<MobEffect>> effect = registries.lookupOrThrow(Registries.MOB_EFFECT).get(ResourceLocation.parse(value[0]));
				// Both numbers are parsed before the old effect is removed, so a bad amplifier
				// leaves the current effect in place.
				int amplifier = Integer.parseInt(value[1]), duration = Integer.parseInt(value[2]);
				effect.ifPresent(h -> {
					// Only set removes the old instance first; add leaves addEffect to combine the
					// new instance with one already there.
					if (action.equals("set_effect"))
						entity.removeEffect(h);
					// The packet sends the amplifier before the duration, but the constructor
					// takes the duration first.
					entity.addEffect(new MobEffectInstance(h, duration, amplifier));
				});
			}
			case "remove_effect" -> registries.lookupOrThrow(Registries.MOB_EFFECT).get(ResourceLocation.parse(value[0])).ifPresent(entity::removeEffect);
			case "add_attribute", "set_attribute" -> {
				// add and set behave alike: a missing instance is created, then the base is set
				// unclamped, e.g. armour 50 above its maximum of 30.
				double newValue = Double.parseDouble(value[1]);
				registries.lookupOrThrow(Registries.ATTRIBUTE).get(ResourceLocation.parse(value[0]))
						.ifPresent(h -> setBaseValueUnclamped(getOrCreateAttribute(entity, h), newValue));
			}
			// Reset goes through the normal setter, which also replaces the value the unclamped
			// setter cached.
			case "reset_attribute" -> registries.lookupOrThrow(Registries.ATTRIBUTE).get(ResourceLocation.parse(value[0]))
					.ifPresent(h -> getOrCreateAttribute(entity, h).setBaseValue(h.value().getDefaultValue()));
			case "set_equipment", "clear_equipment" -> {
				// Slots are named by their enum constants, e.g. MAINHAND; an unknown name such as
				// WAIST throws, so nothing changes.
				EquipmentSlot slot = EquipmentSlot.valueOf(value[0]);
				// The NBT stack comes first so components such as damage are kept; otherwise a
				// plain stack of the item id in value[1] is used.
				ItemStack stack = action.equals("clear_equipment") ? ItemStack.EMPTY : readStack(itemTag, registries)
						.orElseGet(() -> new ItemStack(registries.lookupOrThrow(Registries.ITEM).getValue(ResourceLocation.parse(value[1]))));
				// Hand slots take any item; armour only goes where it can be worn.
				if (action.equals("set_equipment") && (stack.isEmpty() || slot != EquipmentSlot.MAINHAND && slot != EquipmentSlot.OFFHAND && !stack.canEquip(slot, entity)))
					return;
				entity.setItemSlot(slot, stack);
				// Any slot change re-checks the ranged goals, so clearing a main-hand bow also
				// drops the bow goal.
				if (entity instanceof Mob mob)
					updateWeaponGoals(mob);
			}
			// The group is a plain int colour in persistent data, e.g. 0xFF5555.
			case "set_group" -> entity.getPersistentData().putInt("GroupColor", Integer.parseInt(value[0]));
			case "remove_group" -> entity.getPersistentData().remove("GroupColor");
			case "set_group_all", "remove_group_all" -> {
				// A null colour means the group is removed.
				Integer color = action.equals("set_group_all") ? Integer.parseInt(value[0]) : null;
				// This is the entity's box grown by 16 blocks. The edited entity always counts;
				// other living non-mobs, such as players, never do.
				for (LivingEntity e : entity.level().getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(16.0),
						m -> m == entity || m instanceof Mob && m.isAlive())) {
					if (color == null)
						e.getPersistentData().remove("GroupColor");
					else
						e.getPersistentData().putInt("GroupColor", color);
				}
			}
			// Unknown actions are ignored.
			default -> {
			}
		}
	}

	/** The stack written as NBT text by the screen, or empty when there is none or it can't be read. */
	private static Optional<ItemStack> readStack(String itemTag, RegistryAccess registries) {
		// No tag means the screen sent only an item id.
		if (itemTag.isEmpty())
			return Optional.empty();
		try {
			// The registry-aware context lets components that refer to registries decode. result()
			// turns a codec error into empty, and a syntax error throws and is caught below.
			return ItemStack.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), TagParser.parseCompoundFully(itemTag)).result();
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/**
	 * True for the game's own classes and for mods made the same way as this one; other mods' mobs
	 * are left alone.
	 */
	public static boolean nativeOrMCreator(Class<?> type) {
		String name = type.getName();
		// This is a prefix check on the class name only.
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
			// The instance goes into the first Map-typed field in declaration order.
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
			// A Breeze fights through its brain, not the goal selector, so the goal handling below
			// does not apply to it.
			Mobbattlewandfunktion.updateBreezeWeapons(breeze, !weapon.isEmpty());
			return;
		}
		// Both ranged goals are removed first, so a weapon swap never leaves two, and a mob that
		// isn't ranged ends with neither.
		mob.goalSelector.removeAllGoals(g -> g instanceof RangedBowAttackGoal || g instanceof RangedCrossbowAttackGoal);
		// The goal constructors need a Monster that is also a RangedAttackMob.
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
			// If either field is not found, only the clamped result of setBaseValue remains.
			Field cached = AttributeInstance.class.getDeclaredField("cachedValue");
			Field dirty = AttributeInstance.class.getDeclaredField("dirty");
			cached.setAccessible(true);
			dirty.setAccessible(true);
			cached.setDouble(instance, value);
			// Marking it clean stops getValue() from recomputing and clamping the value until the
			// next change.
			dirty.setBoolean(instance, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

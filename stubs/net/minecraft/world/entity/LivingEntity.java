// Stand-in for the game's LivingEntity: health, attributes, effects, equipment, brain, damage and death with NeoForge's events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
	private final AttributeMap attributes = new AttributeMap();
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	protected Brain<?> brain = new Brain<>();
	private float health;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	private boolean dead;
	private int invulnerableTime;
	private float lastHurt;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		defineAttribute(Attributes.MAX_HEALTH, 20.0);
	}

	/** Stand-in for the game's default attributes of a type; max health also fills the health. */
	protected void defineAttribute(Holder<Attribute> attribute, double baseValue) {
		attributes.addInstance(attribute, baseValue);
		if (attribute == Attributes.MAX_HEALTH)
			health = (float) baseValue;
	}

	public AttributeMap getAttributes() {
		return attributes;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public Brain<?> getBrain() {
		return brain;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect);
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	public boolean addEffect(MobEffectInstance instance) {
		// Replaces any instance of the same effect, and it never runs out; the game merges the two
		// and posts effect events.
		activeEffects.put(instance.getEffect(), instance);
		return true;
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return activeEffects.remove(effect) != null;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
		EquipmentSlot slot = stack.getItem().getEquipSlot();
		return slot == null ? EquipmentSlot.MAINHAND : slot;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	/** No terrain here, so nothing blocks the view. */
	public boolean hasLineOfSight(Entity entity) {
		return true;
	}

	public void swing(InteractionHand hand) {
	}

	public boolean isUsingItem() {
		return false;
	}

	public void stopUsingItem() {
	}

	/**
	 * Posts LivingIncomingDamageEvent; unless it is canceled the health drops, the attacker is
	 * remembered and at 0 health the entity dies. As in the game, a hit starts a cooldown of 20
	 * ticks; in its first half a new hit takes only what it exceeds the last one by.
	 */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (!isAlive() || NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled())
			return false;
		// No armor, resistance or other reduction applies here, unlike the game.
		float taken = amount;
		if (invulnerableTime > 10) {
			if (amount <= lastHurt)
				return false;
			taken = amount - lastHurt;
		} else
			invulnerableTime = 20;
		lastHurt = amount;
		health = Math.max(0.0F, health - taken);
		if (source.getEntity() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			lastHurtByMobTimestamp = tickCount;
		}
		if (health <= 0.0F)
			die(source);
		return true;
	}

	/** The hurt cooldown goes down by one each tick. */
	@Override
	public void tick() {
		super.tick();
		if (invulnerableTime > 0)
			invulnerableTime--;
	}

	@Override
	public void kill(ServerLevel level) {
		health = 0.0F;
		die(damageSources().genericKill());
	}

	/** Posts LivingDeathEvent; unless it is canceled the entity is removed. */
	public void die(DamageSource source) {
		if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled())
			return;
		dead = true;
		// Removed at once here; the game removes a dead entity only after its death animation.
		discard();
	}
}

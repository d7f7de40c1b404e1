// Stand-in for the game's AttributeInstance: a base value; getValue() is clamped to the attribute's range and cached.
package net.minecraft.world.entity.ai.attributes;

import java.util.function.Consumer;

import net.minecraft.core.Holder;

public class AttributeInstance {
	private final Holder<Attribute> attribute;
	private final Consumer<AttributeInstance> onDirty;
	private double baseValue;
	private boolean dirty = true;
	private double cachedValue;

	public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
		this.attribute = attribute;
		this.onDirty = onDirty;
		this.baseValue = attribute.value().getDefaultValue();
	}

	public Holder<Attribute> getAttribute() {
		return attribute;
	}

	public double getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(double value) {
		if (value == baseValue)
			return;
		baseValue = value;
		dirty = true;
		onDirty.accept(this);
	}

	public double getValue() {
		if (dirty) {
			// No modifiers exist in this stub, so the value is just the clamped base; the game
			// applies its modifiers to the base before clamping.
			cachedValue = attribute.value().sanitizeValue(baseValue);
			dirty = false;
		}
		return cachedValue;
	}
}

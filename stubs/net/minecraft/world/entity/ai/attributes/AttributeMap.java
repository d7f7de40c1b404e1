// Stand-in for the game's AttributeMap: an entity's attribute instances, keyed by attribute holder.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
	private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();

	/** Stand-in for the game's attribute supplier: gives the entity an instance with this base value. */
	public void addInstance(Holder<Attribute> attribute, double baseValue) {
		AttributeInstance instance = attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, this::onAttributeModified));
		instance.setBaseValue(baseValue);
	}

	public AttributeInstance getInstance(Holder<Attribute> attribute) {
		return attributes.get(attribute);
	}

	public double getValue(Holder<Attribute> attribute) {
		AttributeInstance instance = attributes.get(attribute);
		if (instance == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
		return instance.getValue();
	}

	/** The stand-in syncs every instance, so this is all of them. */
	public Collection<AttributeInstance> getAttributesToSync() {
		return attributes.values();
	}

	private void onAttributeModified(AttributeInstance instance) {
		// Nothing to sync: client and server share the instance here.
	}
}

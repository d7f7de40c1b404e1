// Stand-in for the game's CompoundTag: string keys to ints, bytes, doubles, strings and compounds; toString() is SNBT.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
	/**
	 * Keeps insertion order, so toString lists keys as they were put; the game's tag uses a hash
	 * map with no set order.
	 */
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public Set<String> keySet() {
		return tags.keySet();
	}

	public void remove(String key) {
		tags.remove(key);
	}

	public void putInt(String key, int value) {
		tags.put(key, value);
	}

	public void putByte(String key, byte value) {
		tags.put(key, value);
	}

	public void putDouble(String key, double value) {
		tags.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public void putString(String key, String value) {
		tags.put(key, value);
	}

	public void put(String key, CompoundTag value) {
		tags.put(key, value);
	}

	public Optional<Integer> getInt(String key) {
		return tags.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty();
	}

	public Optional<Boolean> getBoolean(String key) {
		return tags.get(key) instanceof Number n ? Optional.of(n.byteValue() != 0) : Optional.empty();
	}

	public Optional<String> getString(String key) {
		return tags.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
	}

	public String getStringOr(String key, String defaultValue) {
		return getString(key).orElse(defaultValue);
	}

	public Optional<CompoundTag> getCompound(String key) {
		return tags.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : tags.entrySet()) {
			if (sb.length() > 1)
				sb.append(',');
			String key = e.getKey();
			sb.append(key.matches("[A-Za-z0-9_.+-]+") ? key : quote(key)).append(':');
			Object v = e.getValue();
			if (v instanceof String s)
				sb.append(quote(s));
			else if (v instanceof Byte b)
				sb.append(b).append('b');
			else if (v instanceof Double d)
				sb.append(d).append('d');
			else
				sb.append(v);
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}

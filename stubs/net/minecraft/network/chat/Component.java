// Stand-in for the game's Component: chat text, literal or translated through the en_us.json lang files on the class path.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public interface Component {
	String getString();

	static Component literal(String text) {
		return () -> text;
	}

	/**
	 * Keys read namespace second (item.mob_battle_mod.deathwand), so the lang file is looked up in that
	 * namespace's assets; an unknown key stays as it is.
	 */
	static Component translatable(String key) {
		return () -> {
			String[] parts = key.split("\\.");
			// English only; the game reads every namespace's files for the chosen language.
			return parts.length < 2 ? key : Lang.of(parts[1]).getOrDefault(key, key);
		};
	}

	final class Lang {
		private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

		@SuppressWarnings("unchecked")
		static synchronized Map<String, String> of(String namespace) {
			return BY_NAMESPACE.computeIfAbsent(namespace, ns -> {
				try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
					return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
				} catch (Exception e) {
					throw new IllegalStateException("Bad lang file for " + ns, e);
				}
			});
		}
	}
}

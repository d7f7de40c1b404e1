// Stand-in for the NeoForge loader and a running game: loads the mod as the loader does and builds a world for it to act in.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
	public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
	private static Object mod;
	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel level = new ServerLevel(server);
	public final ServerPlayer player = new ServerPlayer(level);
	public final Minecraft minecraft = Minecraft.getInstance();

	/**
	 * A fresh level with a survival player, joined by the client; the mod is loaded first. The
	 * player stands 200 blocks off the origin, out of the mobs' own player targeting.
	 */
	public Host() {
		loadMod();
		player.setPos(0.0, 0.0, -200.0);
		level.addFreshEntity(player);
		minecraft.joinWorld(level, player);
	}

	/**
	 * Once per run, as the loader does at game start: constructs the mod's @Mod class with a mod
	 * bus, then posts the registration events on that bus and fills the creative tabs.
	 */
	public static synchronized Object loadMod() {
		MixinHost.start();
		if (mod != null)
			return mod;
		try {
			String toml = new String(resource(MODS_TOML).openStream().readAllBytes(), StandardCharsets.UTF_8);
			// Only the first modId is loaded, whereas the loader constructs every mod the file
			// lists.
			String modId = tomlValue(toml, "modId").get(0);
			IEventBus modBus = BusBuilder.builder().build();
			mod = findModClass(modId).getConstructor(IEventBus.class).newInstance(modBus);
			// Only the item and creative-tab registries get a RegisterEvent here, whereas the
			// loader posts one for each registry.
			for (Registry<?> registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.CREATIVE_MODE_TAB))
				modBus.post(new RegisterEvent(registry));
			modBus.post(new RegisterPayloadHandlersEvent());
			BuiltInRegistries.CREATIVE_MODE_TAB.listElementIds().forEach(key -> BuiltInRegistries.CREATIVE_MODE_TAB.getValue(key.location())
					.buildContents(new CreativeModeTab.ItemDisplayParameters(false)));
			return mod;
		} catch (Exception e) {
			throw new IllegalStateException("The mod failed to load", e);
		}
	}

	static URL resource(String name) {
		URL url = Host.class.getClassLoader().getResource(name);
		if (url == null)
			throw new IllegalStateException("Missing " + name + " on the class path");
		return url;
	}

	static List<String> tomlValue(String toml, String key) {
		Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
		return m.results().map(r -> r.group(1)).toList();
	}

	/** Scans the class files beside the mods.toml for the class annotated @Mod(modId), as the loader does. */
	private static Class<?> findModClass(String modId) throws Exception {
		Path root = Path.of(resource(MODS_TOML).toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				String found;
				try (InputStream in = Files.newInputStream(file)) {
					found = modAnnotationValue(new ClassReader(in));
				}
				if (modId.equals(found)) {
					String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
					return Class.forName(name.substring(0, name.length() - ".class".length()));
				}
			}
		}
		throw new IllegalStateException("No @Mod(\"" + modId + "\") class found under " + root);
	}

	private static String modAnnotationValue(ClassReader reader) throws IOException {
		String[] value = new String[1];
		reader.accept(new ClassVisitor(Opcodes.ASM9) {
			@Override
			public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
				if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;"))
					return null;
				return new AnnotationVisitor(Opcodes.ASM9) {
					@Override
					public void visit(String name, Object v) {
						value[0] = String.valueOf(v);
					}
				};
			}
		}, ClassReader.SKIP_CODE);
		return value[0];
	}

	public <T extends Entity> T spawn(T entity, double x, double z) {
		entity.setPos(x, 0.0, z);
		level.addFreshEntity(entity);
		return entity;
	}

	/** Clicks the middle of the first string on the open screen that starts with this, as a player aims at a button. */
	public void click(String label) {
		GuiGraphics.DrawnText text = minecraft.renderFrame(0, 0).drawnTexts().stream().filter(t -> t.text().startsWith(label)).findFirst()
				.orElseThrow(() -> new IllegalStateException("Nothing on the screen reads " + label));
		minecraft.screen.mouseClicked(text.x() + text.width() / 2.0, text.y() + 4, 0);
	}

	/** Clicks a point of the open screen as a fresh frame lays it out. */
	public void clickAt(int x, int y) {
		minecraft.renderFrame(x, y);
		minecraft.screen.mouseClicked(x, y, 0);
	}

	/** Types into the focused field of the open screen, after clearing it with backspace. */
	public void type(String text) {
		for (int i = 0; i < 64; i++)
			minecraft.screen.keyPressed(259, 0, 0);
		for (char c : text.toCharArray())
			minecraft.screen.charTyped(c, 0);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			level.tick();
	}
}

// Stand-in for the loader's mixin start-up: boots Mixin, adds the configs the mods.toml lists and runs the game's classes through the transformer.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.bytebuddy.agent.ByteBuddyAgent;

public final class MixinHost {
	private static boolean started;
	/** The first failure inside the class file hook, which the JVM would otherwise swallow. */
	private static volatile Throwable failure;

	/** Must run before any game class loads: a class loaded earlier keeps its own code. */
	public static synchronized void start() {
		if (failure != null)
			throw new IllegalStateException("A mixin failed to apply", failure);
		if (started)
			return;
		try {
			var instrumentation = ByteBuddyAgent.install();
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			String toml = new String(Host.resource(Host.MODS_TOML).openStream().readAllBytes(), StandardCharsets.UTF_8);
			for (String config : Host.tomlValue(toml, "config"))
				Mixins.addConfiguration(config);
			MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
			// The configs belong to the DEFAULT phase: left in PREINIT, nothing applies and nothing is said.
			service.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
			IMixinTransformer transformer = service.transformerFactory.createTransformer();
			instrumentation.addTransformer(new ClassFileTransformer() {
				@Override
				public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
					// Only classes under net/minecraft/ go through the transformer, unlike the
					// loader, which offers it every class.
					if (name == null || !name.startsWith("net/minecraft/"))
						return null;
					try {
						String className = name.replace('/', '.');
						return transformer.transformClassBytes(className, className, bytes);
					} catch (Throwable t) {
						t.printStackTrace();
						failure = t;
						return null;
					}
				}
			});
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("Mixin failed to start", e);
		}
	}
}

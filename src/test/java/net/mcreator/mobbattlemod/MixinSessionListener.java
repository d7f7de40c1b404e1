// Stand-in for the loader's start-up in tests: applies the mod's mixins before any test loads a game class.
package net.mcreator.mobbattlemod;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import host.MixinHost;

public class MixinSessionListener implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		// This runs once per launcher session, before any test class that uses game classes loads.
		MixinHost.start();
	}
}

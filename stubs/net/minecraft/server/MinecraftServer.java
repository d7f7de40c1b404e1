// Stand-in for the game's MinecraftServer: the server's levels.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
	private final List<ServerLevel> levels = new ArrayList<>();

	public void addLevel(ServerLevel level) {
		levels.add(level);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels;
	}
}

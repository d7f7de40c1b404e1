// Stand-in for the game's ServerLevel: ticking advances the game time and ticks every entity.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private long gameTime;

	public ServerLevel(MinecraftServer server) {
		this.server = server;
		server.addLevel(this);
	}

	@Override
	public boolean isClientSide() {
		return false;
	}

	@Override
	public long getGameTime() {
		return gameTime;
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	/**
	 * Only game time and entities tick in this stub; the game's level also ticks chunks, blocks
	 * and weather.
	 */
	public void tick() {
		gameTime++;
		for (Entity entity : new ArrayList<>(entities.values()))
			if (!entity.isRemoved())
				entity.tick();
		entities.values().removeIf(Entity::isRemoved);
	}
}

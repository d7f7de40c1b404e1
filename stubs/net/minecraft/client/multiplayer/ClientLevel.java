// Stand-in for the game's ClientLevel: the client's view of a server level, sharing its entities (stand-in for entity sync).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final ServerLevel server;

	public ClientLevel(ServerLevel server) {
		super(server);
		this.server = server;
	}

	@Override
	public boolean isClientSide() {
		return true;
	}

	@Override
	public long getGameTime() {
		// Read straight from the server.
		return server.getGameTime();
	}
}

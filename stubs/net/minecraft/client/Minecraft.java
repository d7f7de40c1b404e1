// Stand-in for the game's Minecraft client: the client level and player, the open screen, the connection, and frames painted to an image.
package net.minecraft.client;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
	/** The GUI-scaled window size. */
	public static final int WINDOW_WIDTH = 480, WINDOW_HEIGHT = 320;
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public ClientLevel level;
	public LocalPlayer player;
	public Screen screen;
	private ClientPacketListener connection;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Stand-in for joining a server: the client gets its view of the level, its player and a connection. */
	public void joinWorld(ServerLevel serverLevel, ServerPlayer serverPlayer) {
		level = new ClientLevel(serverLevel);
		player = new LocalPlayer(level, serverPlayer);
		connection = new ClientPacketListener(serverPlayer);
		screen = null;
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public void setScreen(Screen screen) {
		// A null screen stays null here, whereas the game's setScreen can open the title or death
		// screen instead.
		this.screen = screen;
		if (screen != null)
			screen.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
	}

	/** One frame of the open screen, with the mouse at the given point. */
	public GuiGraphics renderFrame(int mouseX, int mouseY) {
		GuiGraphics graphics = new GuiGraphics(new BufferedImage(WINDOW_WIDTH, WINDOW_HEIGHT, BufferedImage.TYPE_INT_ARGB));
		graphics.fill(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT, 0xFF6B8E5A);
		if (screen != null)
			screen.render(graphics, mouseX, mouseY, 0.0F);
		return graphics;
	}
}

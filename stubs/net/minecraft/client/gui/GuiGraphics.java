// Stand-in for the game's GuiGraphics: paints onto a BufferedImage and keeps where each string was drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final BufferedImage image;
	private final Graphics2D g;
	private final List<DrawnText> drawnTexts = new ArrayList<>();

	public GuiGraphics(BufferedImage image) {
		this.image = image;
		this.g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
	}

	public BufferedImage image() {
		return image;
	}

	/** The strings drawn so far, where they were drawn (a run reads the screen through this). */
	public List<DrawnText> drawnTexts() {
		return drawnTexts;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		g.setColor(new Color(color, true));
		g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public int drawString(Font font, String text, int x, int y, int color) {
		g.setColor(new Color(color, true));
		g.setFont(font.awtFont);
		g.drawString(text, x, y + font.ascent() - 1);
		int width = font.width(text);
		drawnTexts.add(new DrawnText(text, x, y, width));
		return x + width;
	}

	public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
		drawString(font, text, centerX - font.width(text) / 2, y, color);
	}

	public void enableScissor(int x1, int y1, int x2, int y2) {
		// Scissors don't nest here: each call replaces the clip and disableScissor clears it,
		// unlike the game's scissor stack.
		g.setClip(x1, y1, x2 - x1, y2 - y1);
	}

	public void disableScissor() {
		g.setClip(null);
	}

	/** Stand-in for the item renderer: a square coloured after the item, with its initial. */
	public void renderItem(ItemStack stack, int x, int y) {
		String id = stack.getItem().toString();
		fill(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0x7F7F7F));
		String path = id.substring(id.indexOf(':') + 1);
		g.setColor(Color.WHITE);
		g.drawString(path.substring(0, 1).toUpperCase(), x + 5, y + 12);
	}

	public record DrawnText(String text, int x, int y, int width) {
	}
}

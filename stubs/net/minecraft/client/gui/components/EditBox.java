// Stand-in for the game's EditBox: a text field with a filter and a maximum length that takes typing while focused.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private static final int KEY_BACKSPACE = 259;
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private Predicate<String> filter = s -> true;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void setValue(String text) {
		if (filter.test(text))
			value = text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	public String getValue() {
		return value;
	}

	public void setMaxLength(int length) {
		maxLength = length;
		if (value.length() > length)
			value = value.substring(0, length);
	}

	public void setFilter(Predicate<String> filter) {
		this.filter = filter;
	}

	private void replaceValue(String next) {
		if (next.length() <= maxLength && filter.test(next))
			value = next;
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		if (!visible || !isFocused())
			return false;
		// Typing always appends at the end here, where the game's box inserts at its cursor.
		if (codePoint >= ' ' && codePoint != 127)
			replaceValue(value + codePoint);
		return true;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Only backspace is handled here; the game's box also handles delete, the arrow keys and
		// selection.
		if (!visible || !isFocused() || keyCode != KEY_BACKSPACE)
			return false;
		if (!value.isEmpty())
			replaceValue(value.substring(0, value.length() - 1));
		return true;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
		graphics.fill(x, y, x + width, y + height, 0xFF000000);
		graphics.drawString(font, value + (isFocused() ? "_" : ""), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
	}
}

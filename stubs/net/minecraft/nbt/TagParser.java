// Stand-in for the game's TagParser: reads the SNBT text that CompoundTag.toString() writes.
package net.minecraft.nbt;

public class TagParser {
	private final String text;
	private int pos;

	private TagParser(String text) {
		this.text = text;
	}

	public static CompoundTag parseCompoundFully(String text) {
		TagParser parser = new TagParser(text);
		CompoundTag tag = parser.readCompound();
		parser.skipSpace();
		if (parser.pos != text.length())
			throw parser.error("Trailing data");
		return tag;
	}

	private CompoundTag readCompound() {
		expect('{');
		CompoundTag tag = new CompoundTag();
		skipSpace();
		if (peek() == '}') {
			pos++;
			return tag;
		}
		do {
			skipSpace();
			String key = peek() == '"' ? readQuoted() : readBare();
			skipSpace();
			expect(':');
			skipSpace();
			// Lists, arrays and single-quoted strings, which the game's parser reads, are not
			// handled here.
			if (peek() == '{')
				tag.put(key, readCompound());
			else if (peek() == '"')
				tag.putString(key, readQuoted());
			else
				readNumber(tag, key, readBare());
			skipSpace();
		} while (take() == ',');
		if (text.charAt(pos - 1) != '}')
			throw error("Expected '}'");
		return tag;
	}

	private void readNumber(CompoundTag tag, String key, String token) {
		try {
			char suffix = Character.toLowerCase(token.charAt(token.length() - 1));
			String digits = token.substring(0, token.length() - 1);
			// Only b and d suffixes work here; the game also reads s, l and f, an unsuffixed 1.5
			// as a double and other bare words as strings.
			if (suffix == 'b')
				tag.putByte(key, Byte.parseByte(digits));
			else if (suffix == 'd')
				tag.putDouble(key, Double.parseDouble(digits));
			else if (token.equals("true") || token.equals("false"))
				tag.putBoolean(key, token.equals("true"));
			else
				tag.putInt(key, Integer.parseInt(token));
		} catch (RuntimeException e) {
			throw error("Not a number: " + token);
		}
	}

	private String readBare() {
		int start = pos;
		while (pos < text.length() && String.valueOf(text.charAt(pos)).matches("[A-Za-z0-9_.+-]"))
			pos++;
		if (start == pos)
			throw error("Expected a value");
		return text.substring(start, pos);
	}

	private String readQuoted() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		char c;
		while ((c = take()) != '"')
			sb.append(c == '\\' ? take() : c);
		return sb.toString();
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private char peek() {
		if (pos >= text.length())
			throw error("Unexpected end");
		return text.charAt(pos);
	}

	private char take() {
		char c = peek();
		pos++;
		return c;
	}

	private void expect(char c) {
		if (take() != c)
			throw error("Expected '" + c + "'");
	}

	private IllegalArgumentException error(String message) {
		return new IllegalArgumentException(message + " at position " + pos + ": " + text);
	}
}

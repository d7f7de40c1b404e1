// Stand-in for the game's ByteBufCodecs: the INT and STRING_UTF8 wire codecs.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
	int MAX_STRING_LENGTH = 32767;

	StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
		@Override
		public Integer decode(ByteBuf buffer) {
			return buffer.readInt();
		}

		@Override
		public void encode(ByteBuf buffer, Integer value) {
			buffer.writeInt(value);
		}
	};

	/** UTF-8 with a VarInt length prefix; refused past 32767 characters either way. */
	StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
		@Override
		public String decode(ByteBuf buffer) {
			int length = 0;
			// No byte limit on the length prefix here; the game's VarInt reader throws after five
			// bytes.
			for (int shift = 0;; shift += 7) {
				byte b = buffer.readByte();
				length |= (b & 127) << shift;
				if ((b & 128) == 0)
					break;
			}
			if (length > MAX_STRING_LENGTH * 3)
				throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + ")");
			String s = buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
			if (s.length() > MAX_STRING_LENGTH)
				throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
			return s;
		}

		@Override
		public void encode(ByteBuf buffer, String value) {
			// Failures throw IllegalStateException here; the game throws netty's EncoderException
			// and DecoderException.
			if (value.length() > MAX_STRING_LENGTH)
				throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
			byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
			int length = bytes.length;
			while ((length & -128) != 0) {
				buffer.writeByte(length & 127 | 128);
				length >>>= 7;
			}
			buffer.writeByte(length);
			buffer.writeBytes(bytes);
		}
	};
}

// Stand-in for the host: Minecraft's FriendlyByteBuf (class_2540) over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_2540 {
	private final ByteBuf source;

	public class_2540(ByteBuf source) {
		this.source = source;
	}

	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			this.source.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		this.source.writeByte(value);
		return this;
	}

	public int method_10816() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = this.source.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
		throw new IllegalStateException("VarInt too big");
	}

	public class_2540 method_10807(class_2338 pos) {
		this.source.writeLong(pos.method_10063());
		return this;
	}

	public class_2338 method_10811() {
		return class_2338.of(this.source.readLong());
	}

	/** A null tag is written as the end marker alone and read back as null. */
	public class_2540 method_10794(class_2520 tag) {
		try (ByteBufOutputStream out = new ByteBufOutputStream(this.source)) {
			out.writeByte(tag == null ? class_2520.END : tag.getId());
			if (tag != null) {
				tag.write(out);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	/**
	 * No size limit is kept while reading here, where the game reads with an accounter that throws
	 * once its quota is passed.
	 */
	public class_2487 method_10798() {
		try (ByteBufInputStream in = new ByteBufInputStream(this.source)) {
			byte id = in.readByte();
			if (id == class_2520.END) {
				return null;
			}
			if (id != class_2520.COMPOUND) {
				throw new IllegalStateException("Expected a compound tag, got type " + id);
			}
			return class_2487.read(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public class_2540 method_52941(float value) {
		this.source.writeFloat(value);
		return this;
	}

	public float readFloat() {
		return this.source.readFloat();
	}
}

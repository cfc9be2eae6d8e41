// Stand-in for the host: Minecraft's NBT Tag (class_2520), written in the binary NBT layout.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
	byte END = 0;
	byte BYTE = 1;
	byte INT = 3;
	byte FLOAT = 5;
	byte DOUBLE = 6;
	byte STRING = 8;
	byte LIST = 9;
	byte COMPOUND = 10;

	byte getId();

	/** Host side: the payload, without type and name. */
	void write(DataOutput out) throws IOException;

	/** Host side: the type id of a tag or a plain value held in a compound. */
	static byte idOf(Object value) {
		if (value instanceof class_2520 tag) {
			return tag.getId();
		}
		if (value instanceof Byte) {
			return BYTE;
		}
		if (value instanceof Integer) {
			return INT;
		}
		if (value instanceof Float) {
			return FLOAT;
		}
		return value instanceof Double ? DOUBLE : STRING;
	}

	static void writePayload(Object value, DataOutput out) throws IOException {
		switch (idOf(value)) {
			case BYTE -> out.writeByte((Byte) value);
			case INT -> out.writeInt((Integer) value);
			case FLOAT -> out.writeFloat((Float) value);
			case DOUBLE -> out.writeDouble((Double) value);
			case STRING -> out.writeUTF((String) value);
			default -> ((class_2520) value).write(out);
		}
	}

	static Object readPayload(byte id, DataInput in) throws IOException {
		return switch (id) {
			case BYTE -> in.readByte();
			case INT -> in.readInt();
			case FLOAT -> in.readFloat();
			case DOUBLE -> in.readDouble();
			case STRING -> in.readUTF();
			case LIST -> class_2499.read(in);
			case COMPOUND -> class_2487.read(in);
			// Short, long and the array tag types end here with an IOException, though NBT defines
			// them and the game reads them.
			default -> throw new IOException("Unknown NBT type " + id);
		};
	}
}

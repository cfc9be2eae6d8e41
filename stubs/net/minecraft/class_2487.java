// Stand-in for the host: Minecraft's CompoundTag (class_2487). A missing key or another type reads as
// 0, false, an empty list or an empty compound, as in the game.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	@Override
	public byte getId() {
		return COMPOUND;
	}

	public class_2520 method_10566(String key, class_2520 tag) {
		this.values.put(key, tag);
		return tag;
	}

	public void method_10567(String key, byte value) {
		this.values.put(key, value);
	}

	public void method_10569(String key, int value) {
		this.values.put(key, value);
	}

	public void method_10548(String key, float value) {
		this.values.put(key, value);
	}

	public void method_10549(String key, double value) {
		this.values.put(key, value);
	}

	public void method_10556(String key, boolean value) {
		this.values.put(key, (byte) (value ? 1 : 0));
	}

	/** putString */
	public void method_10582(String key, String value) {
		this.values.put(key, value);
	}

	public boolean method_10545(String key) {
		return this.values.containsKey(key);
	}

	/**
	 * Ids are compared exactly here, so type 99 never matches, where the game lets 99 stand for
	 * any numeric tag.
	 */
	public boolean method_10573(String key, int type) {
		return this.values.containsKey(key) && class_2520.idOf(this.values.get(key)) == type;
	}

	public byte method_10571(String key) {
		return this.values.get(key) instanceof Byte value ? value : 0;
	}

	/**
	 * A Byte, Float or Double under the key reads as 0 here, where the game converts any numeric
	 * tag to an int.
	 */
	public int method_10550(String key) {
		return this.values.get(key) instanceof Integer value ? value : 0;
	}

	public float method_10583(String key) {
		return this.values.get(key) instanceof Float value ? value : 0.0f;
	}

	public double method_10574(String key) {
		return this.values.get(key) instanceof Double value ? value : 0.0;
	}

	public boolean method_10577(String key) {
		return this.method_10571(key) != 0;
	}

	/** getString */
	public String method_10558(String key) {
		return this.values.get(key) instanceof String value ? value : "";
	}

	public class_2487 method_10562(String key) {
		return this.values.get(key) instanceof class_2487 value ? value : new class_2487();
	}

	public class_2499 method_10554(String key, int elementType) {
		if (this.values.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == elementType)) {
			return list;
		}
		return new class_2499();
	}

	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Object> entry : this.values.entrySet()) {
			out.writeByte(class_2520.idOf(entry.getValue()));
			out.writeUTF(entry.getKey());
			class_2520.writePayload(entry.getValue(), out);
		}
		out.writeByte(END);
	}

	/** Host side: reads a compound's payload. */
	public static class_2487 read(DataInput in) throws IOException {
		class_2487 tag = new class_2487();
		for (byte id = in.readByte(); id != END; id = in.readByte()) {
			String key = in.readUTF();
			tag.values.put(key, class_2520.readPayload(id, in));
		}
		return tag;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2487 tag && tag.values.equals(this.values);
	}

	@Override
	public int hashCode() {
		return this.values.hashCode();
	}
}

// Stand-in for the host: Minecraft's ListTag (class_2499), a list of tags of one element type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
	@Override
	public byte getId() {
		return LIST;
	}

	/** Host side: the type of the elements, END while empty. */
	public byte elementType() {
		return this.isEmpty() ? END : this.get(0).getId();
	}

	public class_2487 method_10602(int index) {
		return index >= 0 && index < this.size() && this.get(index) instanceof class_2487 tag ? tag : new class_2487();
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(this.elementType());
		out.writeInt(this.size());
		for (class_2520 tag : this) {
			tag.write(out);
		}
	}

	/** Host side: reads a list's payload. */
	public static class_2499 read(DataInput in) throws IOException {
		byte type = in.readByte();
		int size = in.readInt();
		class_2499 list = new class_2499();
		for (int i = 0; i < size; i++) {
			list.add((class_2520) class_2520.readPayload(type, in));
		}
		return list;
	}
}

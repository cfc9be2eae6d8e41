// Stand-in for the host: Minecraft's ItemStack (class_1799) with damage that breaks it at max.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null);

	private final class_1792 item;
	private int count;
	private int damage;

	public class_1799(class_1792 item) {
		this.item = item;
		this.count = item == null ? 0 : 1;
	}

	public class_1792 method_7909() {
		return this.item;
	}

	public boolean method_7960() {
		return this.item == null || this.count <= 0;
	}

	/** Host side: getDamageValue */
	public int getDamageValue() {
		return this.damage;
	}

	/**
	 * Damages on any side, ignoring Unbreaking and creative mode, unlike the game.
	 */
	public void method_7970(int amount, class_1309 entity, class_1304 slot) {
		if (this.method_7960() || this.item.getMaxDamage() <= 0) {
			return;
		}
		this.damage += amount;
		if (this.damage >= this.item.getMaxDamage()) {
			this.count = 0;
		}
	}
}

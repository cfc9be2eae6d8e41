// Stand-in for the host: Minecraft's Item (class_1792) with its max damage.
package net.minecraft;

public class class_1792 {
	private final int maxDamage;

	public class_1792(int maxDamage) {
		this.maxDamage = maxDamage;
	}

	/** Host side: getMaxDamage */
	public int getMaxDamage() {
		return this.maxDamage;
	}
}

/* Stand-in for Bukkit's potion effect types: those the plugin names. */
package org.bukkit.potion;

public final class PotionEffectType {
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType POISON = new PotionEffectType("POISON");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

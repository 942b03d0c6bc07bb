/* Stand-in for Bukkit's vanilla enchantments: the one the plugin names. */
package org.bukkit.enchantments;

public final class Enchantment {
	public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

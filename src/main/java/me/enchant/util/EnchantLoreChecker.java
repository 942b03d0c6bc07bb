/*
 * Reports whether an item's lore, joined into the list's string form, contains the enchant text
 * anywhere as a substring.
 */
package me.enchant.util;

import org.bukkit.inventory.ItemStack;

public class EnchantLoreChecker {
	public static boolean hasEnchantLore(ItemStack item, String enchant) {
		if (!item.getItemMeta().hasLore()) {
			return false;
		}
		
		if (item.getItemMeta().getLore().toString().contains(enchant)) {
			return true;
		}
		return false;
	}

}

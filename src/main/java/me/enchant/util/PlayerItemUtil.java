/*
 * Held-item and inventory-space helpers that branch on the server version stored in Main.versions.
 */
package me.enchant.util;

import me.enchant.main.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerItemUtil {
	
	public static ItemStack getHeldItem(Player player) {
		ItemStack result = null;	
		
		// Versions 7 and 8 use the one-hand call and 9 to 12 the main-hand call; any other version
		// yields null.
		if (Main.versions.get("Version") == 7 || Main.versions.get("Version") == 8) {
			result = player.getItemInHand();
		} else if (Main.versions.get("Version") == 9 || Main.versions.get("Version") == 10 || Main.versions.get("Version") == 11 || Main.versions.get("Version") == 12) {
			result = player.getInventory().getItemInMainHand();
		}
		return result;
	}
	
	public static void removeItem(Player player,ItemStack item) {
		// Every stack similar to item loses one. A lone item is cleared from the main hand, from
		// the off hand on version 9 and up, or otherwise removed from the inventory.
		for (ItemStack items : player.getInventory()) {
			if (items != null && items.isSimilar(item)) {
				if (items.getAmount() >1) {
				int total = items.getAmount() - 1;
					items.setAmount(total);
				} else if (player.getItemInHand() == items) {
					player.setItemInHand(new ItemStack(Material.AIR));

				} else if (Main.versions.get("Version") >= 9 && player.getInventory().getItemInOffHand() == items){
					player.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
				} else  
				player.getInventory().remove(items);
			
			}
		}
	}
	
	public static boolean isInventoryFull(Player player) {
		if (player.getInventory().firstEmpty() != -1) {
			return false;
		}
			return true;
	}
	
	public static boolean canFit(Player player,ItemStack item,int amount) {

        // Any empty slot is enough. Otherwise a stack equal to item must have at least amount left
        // below 64, such as 10 more on a stack of 54.
        if (player.getInventory().firstEmpty() != -1) {
            return true;
        }

        for (ItemStack items : player.getInventory()) {
            if (items != null && items.equals(item)) {
                int canfill = 64 - items.getAmount();
                if (canfill >= amount) {
                    return true;
                }
            }
        }
		return false;
	}
	
	
	
	
	
}

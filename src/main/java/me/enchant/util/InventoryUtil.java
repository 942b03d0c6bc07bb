/*
 * Helpers for player inventories and menu or reward items. A player's contents can be stashed in a
 * shared static map and later put back. takeItemsFrom counts, and can also consume, a material
 * across slots, and hasEnoughItems and takeItems are thin wrappers over it. The remaining methods
 * build a named item with a few non-empty lore lines, then place it in a slot, give it to a player
 * or return it.
 */
package me.enchant.util;

import java.util.ArrayList;
import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtil {
	/**
	 * Keyed by the Player object; an entry stays until a later save overwrites it, because
	 * restoring does not remove it.
	 */
	static HashMap<Player,ItemStack[]> savedInventories = new HashMap<>();
	
	public static void saveInventory(Player player) {
		saveInventory(player,false);
	}
	
	/**
	 * The contents are recorded before the optional clear, and updateInventory then resends the
	 * emptied inventory to the client.
	 */
	public static void saveInventory(Player player,boolean delete) {
		savedInventories.put(player,player.getInventory().getContents());
		
		if (delete) {
			player.getInventory().clear();
			player.updateInventory();
		}
	}
	
	/**
	 * Does nothing if this player was never saved; otherwise the current inventory is wiped and
	 * the saved array is set in its place.
	 */
	public static void restoreInventory(Player player) {
		if (savedInventories.get(player) == null) {
			return;
		}
		if (savedInventories.get(player) != null) {
			player.getInventory().clear();
			player.getInventory().setContents(savedInventories.get(player));
		}
	}
	
    /**
     * Passes remove false, so the inventory is only counted and never changed.
     */
    public static boolean hasEnoughItems(Player player, Material material, int amount) {
        return takeItems(player,material,amount,false);
    }
    
    public static boolean takeItems(Player player, Material material, int amount, Boolean remove) {
        return takeItemsFrom(player.getInventory(),material,amount,remove);
    }
	
	/**
	 * Walks the stacks in slot order and uses up stacks of the matching type until amount is
	 * covered. With remove false it only checks. For example, amount 10 against stacks of 4 and 8
	 * clears the 4-stack and leaves the second at 2. A negative amount returns true at once.
	 * Nothing is removed unless there are enough.
	 */
	public static boolean takeItemsFrom(Inventory inv, Material material, int amount,Boolean remove) {
        if (amount < 0) return true;
        // The recursive call with remove false is a dry run over the same slots, and it is what
        // keeps a removal all-or-nothing.
        if (remove == true && !takeItemsFrom(inv, material, amount, false)) return false;
        ItemStack[] contents = inv.getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                ItemStack content = contents[i];
                if (content.getType().equals(material)) {
                    int contentamount = content.getAmount();
                    // An exact match, such as 4 needed from a stack of 4, falls through. That
                    // clears the slot and leaves amount at 0, and the method returns true.
                    if (amount < contentamount) {
                        contentamount -= amount;
                        if (remove == true) {
                            content.setAmount(contentamount);
                        }
                        return true;
                    }
                    amount -= contentamount;
                    if (remove == true){
                        inv.setItem(i, null);
                    }
                    if (amount == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	
	/**
	 * Empty lore strings are skipped, but null ones are not allowed. buyHint and sellHint add the
	 * buy and sell click hints.
	 */
	public static void setMenuItem(Material material, Inventory inv,int Slot,String name, String lore,String Lore2,String Lore3,Boolean buyHint,Boolean sellHint) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
	
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<String>();
		if (!lore.isEmpty()) {
			Lore.add(lore);
		}
		if (!Lore2.isEmpty()) {
			Lore.add(Lore2);
		}
		if (!Lore3.isEmpty()) {
			Lore.add(Lore3);
		} 
		// The hints follow the given lore lines, buy before sell, and both are added when both
		// flags are set.
		if (buyHint) {
			Lore.add(ChatColor.AQUA+"Left Click: "+ChatColor.WHITE+"Untuk membeli");
		}if (sellHint) {
			Lore.add(ChatColor.AQUA+"Right Click: "+ChatColor.WHITE+"Untuk menjual dengan harga 50%");
		}
		
		// Hides attribute modifier lines from the tooltip, so the icon shows only its name and
		// lore.
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

		meta.setLore(Lore);
		
		item.setItemMeta(meta);
		inv.setItem(Slot, item);
		return;
	}
	
	public static void giveItem(Material material,Player player,String name, String lore,String lore2,int amount) {
		ItemStack item = new ItemStack(material);
		giveItem(item,player,name,lore,lore2,amount);
		return;
	}
	
	/**
	 * Sets the name, up to two non-empty lore lines and the amount on the given stack, then adds
	 * it to the player's inventory; null lore arguments are not allowed.
	 */
	public static void giveItem(ItemStack item, Player player,String name, String lore,String Lore2,int amount) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<String>();
		if (!lore.isEmpty()) {
			Lore.add(lore);
		}
		if (!Lore2.isEmpty()) {
			Lore.add(Lore2);
		}
		item.setAmount(amount);
		
		meta.setLore(Lore);
		
		item.setItemMeta(meta);
		player.getInventory().addItem(item);
	}
	
	/**
	 * Builds the same kind of stack as giveItem but returns it, leaving placement to the caller.
	 */
	public static ItemStack createItem(Material material,String name, String lore,String Lore2,int amount) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<String>();
		if (!lore.isEmpty()) {
			Lore.add(lore);
		}
		if (!Lore2.isEmpty()) {
			Lore.add(Lore2);
		}

		item.setAmount(amount);

		meta.setLore(Lore);
	
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Always gives a single item whose lore ends with a Damage line; for example, Damage 7 adds
	 * Damage: 7 after any non-empty lore lines.
	 */
	public static void giveDamageItem(Material material,Player player,String name, String lore,String Lore2,int Damage) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<String>();
		if (!lore.isEmpty()) {
			Lore.add(lore);
		}
		if (!Lore2.isEmpty()) {
			Lore.add(Lore2);
		}
		Lore.add(ChatColor.AQUA+"Damage: "+ChatColor.WHITE+Damage);
				
		item.setAmount(1);

		meta.setLore(Lore);
	
		item.setItemMeta(meta);
		player.getInventory().addItem(new ItemStack(item));
	}
	
	/**
	 * Checks for room for a one-item stack of the material by way of the ItemStack overload.
	 */
	public static boolean hasRoomFor(Player player, Material item)
	{
	    return hasRoomFor(player,new ItemStack(item));
	}
	
	/**
	 * Room is an empty slot, or a similar stack below 64.
	 */
	public static boolean hasRoomFor(Player player, ItemStack item)
	{
	    // Returns on the first slot that qualifies, so one similar stack at 63 counts as room.
	    for (ItemStack list : player.getInventory().getContents())
	    {
	        if ((list != null) && (list.isSimilar(item)) && (list.getAmount() < 64))
	        {
	            return true;
	        }
	        if (list == null)
	            return true;
	    }
	    return false;
	}
	
	
	
}

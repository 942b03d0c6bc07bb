/*
 * Adds a custom enchantment, carried as lore on an enchanted book, to an item in an anvil. Each
 * click in an anvil inventory is checked, and the code acts only on a click on raw slot 1 made
 * while holding an enchanted book whose lore has a "Type: " line. That line names the kind of item
 * the book fits, and the last other lore line is taken as the enchantment text. When slot 0 holds
 * a matching item that lacks that text, a clone with the text put first in its lore is placed in
 * result slot 2.
 */
package me.enchant.anvil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AnvilListener implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		HumanEntity entity = event.getWhoClicked();
		if (event.getInventory().getType() == InventoryType.ANVIL) {
			entity.sendMessage(event.getRawSlot() + "");
			// Raw slots 0 to 2 are the anvil's own slots, so clicks on any other slot, including
			// the player's inventory, are ignored.
			if (!(event.getRawSlot() == 1)) {
				return;
			}
			AnvilInventory an = (AnvilInventory) event.getInventory();
			ItemStack[] slot = an.getContents();

			if (event.getCursor() == null
					|| event.getCursor().getType() != Material.ENCHANTED_BOOK) {
				return;
			}
			ItemMeta booksm = event.getCursor().getItemMeta();
			if (booksm.hasLore() && booksm.getLore().toString().contains("Type: ")) {
				entity.sendMessage(slot.length + "");
				String type = "";
				String enchant = "";
				for (String lore : event.getCursor().getItemMeta().getLore()) {
					// The green prefix and the white color code after it are stripped, so a line
					// "Type: Sword" yields "Sword", which is upper-cased below to match material
					// names such as DIAMOND_SWORD.
					if (lore.startsWith(ChatColor.GREEN + "Type: ")) {
						lore = lore.replace(ChatColor.GREEN + "Type: "
								+ ChatColor.WHITE, "");
						type = lore;
						entity.sendMessage(type);
					} else {
						enchant = lore;
					}
				}
				if (isPresent(slot[0]) && slot[0].getType().toString().contains(type.toUpperCase())) {
					entity.sendMessage("WORK!!");
					// An item whose lore already contains the enchantment text is skipped, so one
					// book cannot add the same line twice.
					if (!slot[0].getItemMeta().hasLore()
							|| (slot[0].getItemMeta().hasLore() && !slot[0]
									.getItemMeta().getLore().toString()
									.contains(enchant))) {
						entity.sendMessage("WORK!");
						ItemStack resitem = slot[0].clone();
						ItemMeta meta = resitem.getItemMeta();

						// The new enchantment line comes first, ahead of any existing lore.
						List<String> lore = new ArrayList<String>();
						lore.add(enchant);
						if (meta.hasLore()) {
							lore.addAll(meta.getLore());
						}
						meta.setLore(lore);
						resitem.setItemMeta(meta);
						an.setItem(2, resitem);
						Player player = (Player) event.getWhoClicked();
						// The result slot is changed outside the normal anvil logic, so the
						// inventory is resent to keep the client in step.
						player.updateInventory();
						entity.sendMessage(resitem + "WORK");

					}
				}
			}
		}
	}

	/**
	 * Empty slots are reported as null or as air, and both count as not present.
	 */
	private boolean isPresent(ItemStack item) {
		if (item == null || item.getType() == Material.AIR)
			return false;
		return true;
	}

	private boolean arePresent(ItemStack item1, ItemStack item2) {
		if (isPresent(item1) && isPresent(item2))
			return true;
		return false;
	}

}

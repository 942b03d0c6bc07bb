/* Stand-in for a player's inventory: 36 slots, the held slot, the armour and the off hand; an empty hand reads as an AIR stack. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private ItemStack offHand;
	private int heldSlot;

	public PlayerInventory(HumanEntity holder) {
		super(holder, InventoryType.PLAYER, 36, InventoryType.PLAYER.getDefaultTitle());
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		// No range check is made here, while Bukkit rejects a slot outside 0 to 8 with an
		// IllegalArgumentException.
		heldSlot = slot;
	}

	public ItemStack getItemInMainHand() {
		return orAir(getItem(heldSlot));
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public ItemStack getItemInOffHand() {
		return orAir(offHand);
	}

	public void setItemInOffHand(ItemStack item) {
		offHand = item;
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	private static ItemStack orAir(ItemStack item) {
		return item == null ? new ItemStack(Material.AIR) : item;
	}
}

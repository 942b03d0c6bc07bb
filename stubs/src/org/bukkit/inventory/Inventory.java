/*
 * Stand-in for a Bukkit inventory: slots that hold the stacks put there (getItem hands back the stack itself,
 * so changing it changes the slot, as CraftBukkit's mirrors do); an empty slot reads as null.
 */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {
	private final InventoryHolder holder;
	private final InventoryType type;
	private final String name;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, InventoryType type, int size, String name) {
		this.holder = holder;
		this.type = type;
		this.name = name;
		this.items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public InventoryType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, items.length);
	}

	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < items.length; i++) {
			// Extra entries are dropped; Bukkit throws when given more than the size.
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Fills similar stacks up to 64, then empty slots, with copies; what did not fit is handed back by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			int amount = stacks[i].getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(stacks[i]) && items[slot].getAmount() < 64) {
					// Always 64 here; Bukkit uses the item's max stack size, 16 or 1 for some.
					int moved = Math.min(amount, 64 - items[slot].getAmount());
					items[slot].setAmount(items[slot].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int slot = firstEmpty(); slot != -1 && amount > 0; slot = firstEmpty()) {
				items[slot] = stacks[i].clone();
				items[slot].setAmount(Math.min(amount, 64));
				amount -= items[slot].getAmount();
			}
			if (amount > 0) {
				ItemStack rest = stacks[i].clone();
				rest.setAmount(amount);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	/** Empties every slot whose stack equals the given one. */
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				items[i] = null;
			}
		}
	}

	/** The first slot whose stack equals the given one, amount included, or -1. */
	public int first(ItemStack item) {
		return Arrays.asList(items).indexOf(item);
	}

	public boolean contains(ItemStack item) {
		return Arrays.asList(items).contains(item);
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(items).iterator();
	}
}

/* Stand-in for an anvil's inventory: two inputs and the result in slot 2. */
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
	public AnvilInventory(InventoryHolder holder) {
		super(holder, InventoryType.ANVIL, InventoryType.ANVIL.getDefaultSize(), InventoryType.ANVIL.getDefaultTitle());
	}
}

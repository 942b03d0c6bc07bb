/* Stand-in for a Bukkit human entity: its inventory, the inventory view it has open, its cursor and the messages it received. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements CommandSender, InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final Inventory crafting = new Inventory(this, InventoryType.CRAFTING, InventoryType.CRAFTING.getDefaultSize(),
			InventoryType.CRAFTING.getDefaultTitle());
	private InventoryView view = new InventoryView(crafting, inventory, this);
	private ItemStack cursor;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private final List<String> permissions = new ArrayList<>();
	private final List<String> received = new ArrayList<>();

	public HumanEntity(String name, Location location) {
		super(location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
	}

	/** Every message this entity has received, oldest first. */
	public List<String> getReceived() {
		return received;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Operators hold every permission, as plugin.yml's default: op gives them. */
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInMainHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInMainHand(item);
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(org.bukkit.Material.AIR) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	/**
	 * No open or close event is called here, unlike CraftBukkit, so the view always opens.
	 */
	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(inventory, this.inventory, this);
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	/**
	 * Calls no InventoryCloseEvent, unlike CraftBukkit.
	 */
	public void closeInventory() {
		view = new InventoryView(crafting, inventory, this);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}

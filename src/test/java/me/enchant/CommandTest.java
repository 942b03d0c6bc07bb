/*
 * Drives the /ac command, the book menu, books dropped on items with the cursor, the anvil and the
 * list reload through one server started in the "commands" folder without WorldGuard. Each test
 * checks the chat lines, items and inventories left behind. All tests share that server and plugin
 * instance, so each uses its own player names to keep inventories and received messages apart.
 * Items are built with the harness's enchanted() and book(), so their lore matches the layout the
 * plugin writes and reads.
 */
package me.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandTest extends PluginHarness {
	/**
	 * Every plugin message asserted here starts with this gold tag followed by white text;
	 * EffectsTest reuses it for its own message checks.
	 */
	static final String PREFIX = ChatColor.GOLD + "[AC] " + ChatColor.WHITE;
	/**
	 * The fifteen enchant keys in alphabetical order, as both /ac list and tab completion must
	 * return them; an underscore here becomes a space in chat and lore.
	 */
	static final List<String> SORTED = Arrays.asList("Behead", "Craggy_Exterior", "Dodge", "Electric", "First_Strike", "Frozen",
			"Hot_Digger", "Hot_Pickaxe", "Ice_Armor", "Ice_Aspect", "Leech", "Lifesteal", "Magic_Push", "Spider", "Triple_Arrows");

	@BeforeAll
	static void startServer() throws Exception {
		// false keeps WorldGuard out; start() deletes the folder first, so the data folder and
		// list.yml begin fresh.
		start("commands", false);
	}

	static Player member(String name) {
		// Joined without op, so the player holds only the permissions a test adds by hand; the
		// non-admin paths use such players.
		return server.join(name);
	}

	static void fill(Player player) {
		// Slots 0 to 35 are filled with full stacks of glass, leaving no free slot, so /ac give
		// has to report the inventory as full.
		for (int slot = 0; slot < 36; slot++) {
			player.getInventory().setItem(slot, new ItemStack(Material.GLASS, 64));
		}
	}

	static List<String> lore(ItemStack item) {
		// The item must not be null, because its meta is read directly.
		return item.getItemMeta().getLore();
	}

	@Test
	void noArgumentsOrAnUnknownWordGiveTheHelpHintAndHelpGivesTheList() {
		Player steve = op("HelpSteve");
		server.dispatchCommand(steve, "ac");
		assertEquals(PREFIX + "Type /ac help to see command list !", last(steve));
		server.dispatchCommand(steve, "ac dance");
		assertEquals(PREFIX + "Type /ac help to see command list !", last(steve));
		server.dispatchCommand(steve, "allureenchant help");
		// The first two received lines are the hints from "ac" and "ac dance", so the help header
		// and its two entries sit at indexes 2 to 4.
		assertEquals(Arrays.asList(ChatColor.GOLD + "//=============== " + ChatColor.GREEN + "Command List" + ChatColor.GOLD + " ===============\\",
				ChatColor.GOLD + "- " + ChatColor.GREEN + "/ac give <Enchant> <Level>", ChatColor.GOLD + "- " + ChatColor.GREEN + "/ac list"),
				steve.getReceived().subList(2, 5));
		// The console is not a Player, so these lines show that each path accepts a non-player
		// sender and reports the command as handled.
		for (String line : new String[] { "ac", "ac help", "ac dance", "ac list" }) {
			assertTrue(server.dispatchCommand(server.getConsoleSender(), line), line);
		}
	}

	@Test
	void listShowsClickableSortedEnchantsToAdminsOnly() {
		Player admin = member("ListAdmin");
		// Only ac.admin is added, with no op, so the list is gated by that permission alone.
		admin.addPermission("ac.admin");
		server.dispatchCommand(admin, "ac list");
		// The component messages are kept apart from the plain ones, so exactly 15 means one
		// clickable line per enchant, while the total line arrives as plain text and is read by
		// last().
		List<BaseComponent> lines = admin.spigot().getReceived();
		assertEquals(15, lines.size());
		for (int i = 0; i < 15; i++) {
			// toLegacyText can insert white colour codes between component parts, so they are
			// stripped before the comparison. For example, Craggy_Exterior must read as a gold
			// dash followed by a green "Craggy Exterior".
			assertEquals(ChatColor.GOLD + "- " + ChatColor.GREEN + SORTED.get(i).replace("_", " "), lines.get(i).toLegacyText().replace("\u00a7f", ""));
			assertEquals(ClickEvent.Action.RUN_COMMAND, lines.get(i).getClickEvent().getAction());
			// Clicking a line runs /ac give with the key, underscore kept and no level.
			assertEquals("/ac give " + SORTED.get(i), lines.get(i).getClickEvent().getValue());
		}
		assertEquals(ChatColor.GREEN + "Total Enchants: 15", last(admin));

		Player guest = member("ListGuest");
		server.dispatchCommand(guest, "ac list");
		assertEquals(PREFIX + "You dont have permission !", last(guest));
	}

	@Test
	void giveHandsTheAdminABookOfTheEnchant() {
		Player steve = op("GiveSteve");
		// The level is turned into a Roman numeral (4 becomes IV), the key's underscore into a
		// space, and the item type into the book's second lore line; the book goes to the first
		// free slot, 0.
		server.dispatchCommand(steve, "ac give Craggy_Exterior 4");
		ItemStack book = steve.getInventory().getItem(0);
		assertEquals(Material.ENCHANTED_BOOK, book.getType());
		assertEquals(ChatColor.GOLD + "Custom Enchant", book.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList(ChatColor.GRAY + "Craggy Exterior IV", ChatColor.GREEN + "Type: " + ChatColor.WHITE + "Chestplate"), lore(book));
		assertEquals(PREFIX + "You got Craggy Exterior book", last(steve));

		server.dispatchCommand(steve, "ac give Leech");
		assertEquals(Arrays.asList(ChatColor.GRAY + "Leech I", ChatColor.GREEN + "Type: " + ChatColor.WHITE + "Bow"), lore(steve.getInventory().getItem(1)));

		// A lower-case key still matches, and the lore takes the capitalised name from the list.
		server.dispatchCommand(steve, "ac give spider 2");
		assertEquals(Arrays.asList(ChatColor.GRAY + "Spider II", ChatColor.GREEN + "Type: " + ChatColor.WHITE + "Sword"), lore(steve.getInventory().getItem(2)));
	}

	@Test
	void giveRefusesWhatItCannotGive() {
		Player steve = op("RefuseSteve");
		// The unknown-name and non-numeric checks run while the inventory still has room, so their
		// messages cannot come from a full inventory.
		server.dispatchCommand(steve, "ac give Fireball");
		assertEquals(PREFIX + "Invalid Command !", last(steve));
		server.dispatchCommand(steve, "ac give Dodge two");
		assertEquals(PREFIX + "Amount must be number !", last(steve));
		fill(steve);
		server.dispatchCommand(steve, "ac give Dodge 2");
		assertEquals(PREFIX + "Your inventory is full !", last(steve));

		Player guest = member("RefuseGuest");
		server.dispatchCommand(guest, "ac give Dodge");
		assertEquals(PREFIX + "You dont have permission !", last(guest));
		// A refused guest must get no book at all.
		assertNull(guest.getInventory().getItem(0));
	}

	@Test
	void giveToAPlayerLandsInTheirInventory() {
		Player admin = op("Giver");
		Player target = member("Taker");
		// With three arguments, the first is the target player; the reply to the sender names the
		// target and the enchant without a level.
		server.dispatchCommand(admin, "ac give Taker Spider 2");
		assertEquals(Arrays.asList(ChatColor.GRAY + "Spider II", ChatColor.GREEN + "Type: " + ChatColor.WHITE + "Sword"), lore(target.getInventory().getItem(0)));
		assertEquals(PREFIX + "You give Taker a Spider book", last(admin));

		// The console can give to a player as well.
		server.dispatchCommand(server.getConsoleSender(), "ac give Taker Frozen 3");
		assertEquals(Arrays.asList(ChatColor.GRAY + "Frozen III", ChatColor.GREEN + "Type: " + ChatColor.WHITE + "Boots"), lore(target.getInventory().getItem(1)));

		fill(target);
		server.dispatchCommand(admin, "ac give Taker Spider 2");
		// When the target's inventory is full, the message goes to the sender and not to the
		// target.
		assertEquals(PREFIX + "Your inventory is full !", last(admin));
	}

	@Test
	void tabCompletingGiveListsTheEnchants() {
		Player steve = op("TabSteve");
		// An empty second argument matches every enchant, so the whole sorted list comes back.
		assertEquals(SORTED, plugin.getCommand("allureenchant").tabComplete(steve, "ac", new String[] { "give", "" }));
	}

	@Test
	void theBookMenuEnchantsASwordAndBoots() {
		Player steve = op("MenuSteve");
		// The sword already holds Lifesteal I, so a Lifesteal II book is an upgrade; the copy in
		// slot 8 lets the test check that only the book in slot 0 is used up.
		ItemStack sword = enchanted(Material.DIAMOND_SWORD, "Lifesteal I");
		steve.getInventory().setItem(0, book("Lifesteal II", "Sword"));
		steve.getInventory().setItem(8, book("Lifesteal II", "Sword"));
		steve.getInventory().setItem(5, sword);
		steve.getInventory().setItem(6, new ItemStack(Material.DIAMOND_BOOTS));

		// The right-click on a block is cancelled and opens the menu, which offers only the sword,
		// because the boots do not match the book's Sword type.
		assertTrue(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK)).isCancelled());
		Inventory menu = steve.getOpenInventory().getTopInventory();
		assertEquals(ChatColor.GOLD + "Allure Enchants", menu.getName());
		assertEquals(Material.DIAMOND_SWORD, menu.getItem(0).getType());
		assertNull(menu.getItem(1));

		call(new InventoryClickEvent(steve.getOpenInventory(), 0));
		assertEquals(Arrays.asList(ChatColor.GRAY + "Lifesteal II"), lore(steve.getInventory().getItem(5)));
		assertNull(steve.getInventory().getItem(0));
		assertEquals(book("Lifesteal II", "Sword"), steve.getInventory().getItem(8));
		assertEquals(InventoryType.CRAFTING, steve.getOpenInventory().getTopInventory().getType());

		steve.getInventory().setItem(0, book("Magic Push I", "Boots"));
		// A right-click in the air also opens the menu; this time the boots match the book and are
		// offered first.
		call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		assertEquals(Material.DIAMOND_BOOTS, steve.getOpenInventory().getTopInventory().getItem(0).getType());
		call(new InventoryClickEvent(steve.getOpenInventory(), 0));
		assertEquals(Arrays.asList(ChatColor.GRAY + "Magic Push I"), lore(steve.getInventory().getItem(6)));
	}

	@Test
	void theMenuOffersNoItemThatHasTheEnchantAtThatLevelOrHigher() {
		Player steve = op("EmptySteve");
		// Items that already hold the book's enchant at the same level (II) or higher (III) are
		// both left out of the menu.
		steve.getInventory().setItem(3, enchanted(Material.IRON_SWORD, "Spider II"));
		steve.getInventory().setItem(4, enchanted(Material.STONE_SWORD, "Spider III"));
		steve.getInventory().setItem(0, book("Spider II", "Sword"));
		call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		Inventory menu = steve.getOpenInventory().getTopInventory();
		assertNull(menu.getItem(0));
		// An empty menu shows a dark red "Empty" barrier in slot 4 instead of any item.
		assertEquals(Material.BARRIER, menu.getItem(4).getType());
		assertEquals(ChatColor.DARK_RED + "Empty", menu.getItem(4).getItemMeta().getDisplayName());

		steve.getInventory().setItem(0, book("Magic Push I", "Boots"));
		// With no boots in the inventory at all, a Boots book also gets the Empty menu.
		call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
		assertEquals(Material.BARRIER, steve.getOpenInventory().getTopInventory().getItem(4).getType());
	}

	@Test
	void aBookPutOnASwordWithTheCursorEnchantsIt() {
		Player steve = op("CursorSteve");
		ItemStack sword = new ItemStack(Material.GOLD_SWORD);
		steve.getInventory().setItem(3, sword);
		steve.setItemOnCursor(book("First Strike I", "Sword"));
		// Raw slots count the top inventory first, so the top's size plus 3 reaches player slot 3,
		// where the sword sits.
		int rawSlot = steve.getOpenInventory().getTopInventory().getSize() + 3;
		// The click is cancelled, the book's enchant becomes the sword's lore, and the cursor is
		// left empty (AIR).
		assertTrue(call(new InventoryClickEvent(steve.getOpenInventory(), rawSlot)).isCancelled());
		assertEquals(Arrays.asList(ChatColor.GRAY + "First Strike I"), lore(steve.getInventory().getItem(3)));
		assertEquals(Material.AIR, steve.getItemOnCursor().getType());

		steve.getInventory().setItem(4, enchanted(Material.IRON_SWORD, "Spider I"));
		steve.setItemOnCursor(book("Lifesteal I", "Sword"));
		call(new InventoryClickEvent(steve.getOpenInventory(), rawSlot + 1));
		// An item that already has an enchant keeps it, and the new one is added after it.
		assertEquals(Arrays.asList(ChatColor.GRAY + "Spider I", ChatColor.GRAY + "Lifesteal I"), lore(steve.getInventory().getItem(4)));
	}

	@Test
	void theAnvilShowsTheItemWithTheBooksEnchantFirst() {
		Player steve = op("AnvilSteve");
		Inventory anvil = server.createInventory(steve, InventoryType.ANVIL);
		anvil.setItem(0, enchanted(Material.IRON_SWORD, "Spider I"));
		steve.openInventory(anvil);
		steve.setItemOnCursor(book("Ice Aspect II", "Sword"));
		call(new InventoryClickEvent(steve.getOpenInventory(), 1));
		// Slot 0 takes the item, slot 1 the book and slot 2 the result, whose lore lists the
		// book's enchant before the item's existing ones.
		assertEquals(Arrays.asList(ChatColor.GRAY + "Ice Aspect II", ChatColor.GRAY + "Spider I"), lore(anvil.getItem(2)));

		anvil.setItem(2, null);
		// A plain enchanted book with no lore is clicked in; because call() fails on any logged
		// exception, this click must pass without error.
		steve.setItemOnCursor(new ItemStack(Material.ENCHANTED_BOOK));
		call(new InventoryClickEvent(steve.getOpenInventory(), 1));
		anvil.setItem(0, null);
		steve.setItemOnCursor(book("Ice Aspect II", "Sword"));
		call(new InventoryClickEvent(steve.getOpenInventory(), 1));
		// With the item slot empty, even a proper book must leave the result slot empty.
		assertNull(anvil.getItem(2));
	}

	@Test
	void loadListsWritesTheBundledListOverTheDataFolders() throws Exception {
		File list = new File(plugin.getDataFolder(), "list.yml");
		// The file is first reduced to an empty list, so finding an entry afterwards shows that
		// loadLists replaced the existing copy instead of keeping it.
		Files.write(list.toPath(), "EnchantList: []\n".getBytes(StandardCharsets.UTF_8));
		plugin.loadLists();
		assertTrue(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).contains("- Triple_Arrows"));
	}
}

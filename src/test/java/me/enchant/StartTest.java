/*
 * Starts the plugin and checks what start-up leaves: three YAML files in the data folder, the
 * Version entry, an answer to /ac help, and a book right-click that is cancelled and opens the
 * Allure Enchants menu.
 */
package me.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.enchant.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class StartTest extends PluginHarness {

	@Test
	void theLoaderStartsThePluginAndAcHelpAnswers() throws Exception {
		start("start", false);
		for (String name : new String[] { "list.yml", "config.yml", "messages.yml" }) {
			assertTrue(new File(plugin.getDataFolder(), name).isFile(), name);
		}
		// The (int) cast unboxes, so a missing Version key fails with NullPointerException instead
		// of an assertion message.
		assertEquals(12, (int) Main.versions.get("Version"));

		Player steve = op("Steve");
		server.dispatchCommand(steve, "ac help");
		assertEquals(ChatColor.GOLD + "- " + ChatColor.GREEN + "/ac list", last(steve));

		// The listeners are registered: a right-click with a book opens the menu.
		steve.getInventory().setItemInMainHand(book("Lifesteal I", "Sword"));
		assertTrue(call(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR)).isCancelled());
		assertEquals(ChatColor.GOLD + "Allure Enchants", steve.getOpenInventory().getTopInventory().getName());
	}
}

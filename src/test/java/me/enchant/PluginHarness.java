package me.enchant;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.enchant.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Starts the host stand-in in a fresh folder and loads the plugin as the example start does. Each test class runs
 * in a JVM of its own, so each gets its own server.
 */
public abstract class PluginHarness {
	protected static CraftServer server;
	protected static Main plugin;

	protected static void start(String folder, boolean withWorldGuard) throws Exception {
		File root = new File("target/servers/" + folder);
		// Clears the last run's folder, deepest paths first, so each directory is empty when it is
		// deleted.
		if (root.exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(root.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		server = new CraftServer(root);
		// WorldGuard is enabled before the plugin, so it is already there when the plugin starts.
		if (withWorldGuard) {
			Plugin worldGuard = server.getPluginManager().loadPlugin(new PluginDescriptionFile("WorldGuard", "6.2", WorldGuardPlugin.class.getName()));
			server.getPluginManager().enablePlugin(worldGuard);
		}
		// plugin.yml is read from the test classpath.
		plugin = (Main) server.getPluginManager().loadPlugin(new PluginDescriptionFile(PluginHarness.class.getClassLoader().getResourceAsStream("plugin.yml")));
		server.getPluginManager().enablePlugin(plugin);
	}

	protected static Player op(String name) {
		server.op(name);
		return server.join(name);
	}

	protected static String last(Player player) {
		// Throws IndexOutOfBoundsException when the player has received nothing.
		return player.getReceived().get(player.getReceived().size() - 1);
	}

	/** An item carrying lore lines as the book menu puts them there, such as "Lifesteal I". */
	protected static ItemStack enchanted(Material type, String... enchants) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		String[] lore = new String[enchants.length];
		for (int i = 0; i < enchants.length; i++) {
			// The gray colour matches the lore the plugin writes.
			lore[i] = ChatColor.GRAY + enchants[i];
		}
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	/** A book as /ac give makes it. */
	protected static ItemStack book(String enchant, String type) {
		ItemStack book = enchanted(Material.ENCHANTED_BOOK, enchant);
		ItemMeta meta = book.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + "Custom Enchant");
		// Replaces the one-line lore set by enchanted with the name line and the type line.
		meta.setLore(Arrays.asList(ChatColor.GRAY + enchant, ChatColor.GREEN + "Type: " + ChatColor.WHITE + type));
		book.setItemMeta(meta);
		return book;
	}

	/** Calls the event as the server does; a listener that throws, which the server only logs, fails the test. */
	protected static <T extends Event> T call(T event) {
		List<Throwable> thrown = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getThrown() != null) {
					thrown.add(record.getThrown());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// The handler is attached only while the event runs, so throwables logged by other calls
		// are not counted.
		server.getLogger().addHandler(handler);
		server.getPluginManager().callEvent(event);
		server.getLogger().removeHandler(handler);
		// Comparing with an empty list makes the failure message list every throwable logged.
		assertEquals(new ArrayList<Throwable>(), thrown);
		return event;
	}

	protected static EntityDamageByEntityEvent hit(Player attacker, Player victim, double damage) {
		// ENTITY_ATTACK: a direct melee hit from the attacker.
		return call(new EntityDamageByEntityEvent(attacker, victim, DamageCause.ENTITY_ATTACK, damage));
	}

}

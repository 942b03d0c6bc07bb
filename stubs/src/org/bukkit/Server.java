/*
 * Stand-in for the Bukkit 1.12 server (the host is not rebuilt): one world, the players that join, the plugin
 * manager, the scheduler that tick() drives, and the commands that plugins declare in plugin.yml.
 */
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Set<String> operators = new HashSet<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final World world = new World("world");

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public String getVersion() {
		return "git-Stand-in (MC: 1.12.2)";
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public File getPluginsFolder() {
		return new File(folder, "plugins");
	}

	public File getUpdateFolderFile() {
		return new File(getPluginsFolder(), "update");
	}

	public World getWorld() {
		return world;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** Runs one server tick: every scheduled task that is due. */
	public void tick() {
		scheduler.tick();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick();
		}
	}

	/** Makes the named player an operator, now if online and whenever they join, as the console's op command does. */
	public void op(String name) {
		operators.add(name.toLowerCase());
		if (getPlayer(name) != null) {
			getPlayer(name).setOp(true);
		}
	}

	/** A player joins the server at the world's origin, and PlayerJoinEvent is called. */
	public Player join(String name) {
		Player player = new CraftPlayer(this, name, new Location(world, 0.5, 64, 0.5));
		player.setOp(operators.contains(name.toLowerCase()));
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		// Exact name only; Bukkit's getPlayer also matches a name prefix.
		return players.get(name.toLowerCase());
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(owner, InventoryType.CHEST, size, title);
	}

	public Inventory createInventory(InventoryHolder owner, InventoryType type) {
		return type == InventoryType.ANVIL ? new AnvilInventory(owner) : new Inventory(owner, type, type.getDefaultSize(), type.getDefaultTitle());
	}

	public void registerCommand(PluginCommand command) {
		commands.put(command.getName(), command);
		for (String alias : command.getAliases()) {
			commands.put(alias, command);
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs a command line, without its slash, as the sender would type it. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = (line.startsWith("/") ? line.substring(1) : line).split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		try {
			return command.execute(sender, words[0], args);
		} catch (RuntimeException e) {
			getLogger().log(Level.SEVERE, "Unhandled exception executing '" + line + "'", e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			return false;
		}
	}
}

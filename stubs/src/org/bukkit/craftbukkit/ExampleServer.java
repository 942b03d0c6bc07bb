/*
 * Stand-in host's example start: runs the stand-in server in ./server, loads the plugin as a server does
 * (plugin.yml, its main class, onEnable), lets the players named on the command line join, and runs each console
 * line: "op NAME", "NAME: command" (run as that player), "stop", or any other line as a console command.
 * It prints what players receive and ticks the scheduler twenty times a second.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class ExampleServer {

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("server"));
		Plugin plugin = server.getPluginManager().loadPlugin(
				new PluginDescriptionFile(ExampleServer.class.getClassLoader().getResourceAsStream("plugin.yml")));
		server.getPluginManager().enablePlugin(plugin);
		for (String name : args) {
			server.join(name);
			System.out.println(name + " joined the game");
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line.trim());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		Map<Player, Integer> printed = new HashMap<>();
		String line = "";
		while (!line.equals("stop")) {
			int colon = line.indexOf(": ");
			Player player = server.getPlayer(colon > 0 ? line.substring(0, colon) : "");
			if (line.startsWith("op ")) {
				server.op(line.substring(3));
				System.out.println("Made " + line.substring(3) + " a server operator");
			} else if (colon > 0 && player != null) {
				server.dispatchCommand(player, line.substring(colon + 2));
			} else if (!line.isEmpty()) {
				server.dispatchCommand(server.getConsoleSender(), line);
			}
			server.tick();
			for (Player online : server.getOnlinePlayers()) {
				List<String> received = online.getReceived();
				for (int i = printed.getOrDefault(online, 0); i < received.size(); i++) {
					System.out.println("[" + online.getName() + "] " + ChatColor.stripColor(received.get(i)));
				}
				printed.put(online, received.size());
			}
			line = lines.poll(50, TimeUnit.MILLISECONDS);
			line = line == null ? "" : line;
		}
		server.getPluginManager().disablePlugin(plugin);
	}
}

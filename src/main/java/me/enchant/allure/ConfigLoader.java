package me.enchant.allure;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Writes the bundled list.yml into the data folder; one already there stays unless replace is true.
 */
public class ConfigLoader {

	public ConfigLoader(JavaPlugin plugin, boolean replace) throws IOException {
		// saveResource throws IllegalArgumentException when the jar holds no list.yml.
		plugin.saveResource("list.yml", replace);
	}
}

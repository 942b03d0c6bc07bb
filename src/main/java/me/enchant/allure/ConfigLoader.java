package me.enchant.allure;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Writes the bundled list.yml into the data folder; one already there stays unless replace is true.
 */
public class ConfigLoader {

	public ConfigLoader(JavaPlugin plugin, boolean replace) throws IOException {
		File list = new File(plugin.getDataFolder(), "list.yml");
		if (replace || !list.exists()) {
			plugin.getDataFolder().mkdirs();
			try (InputStream in = plugin.getResource("list.yml")) {
				Files.copy(in, list.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}

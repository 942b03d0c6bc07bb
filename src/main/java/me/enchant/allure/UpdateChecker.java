package me.enchant.allure;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the update page: its first line is the newest version, its second the address of that version's jar.
 * The config setting Update-URL, when set, is read in place of the given address.
 */
public class UpdateChecker {
	private final JavaPlugin plugin;
	private final String url;
	private String version;
	private String jarUrl;

	public UpdateChecker(JavaPlugin plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	public void check() {
		// An empty setting counts as unset, so the given address is read instead.
		String page = plugin.getConfig().getString("Update-URL");
		if (page == null || page.isEmpty()) {
			page = url;
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(page), StandardCharsets.UTF_8))) {
			// A page with fewer lines leaves version or jarUrl null. A null version reads as no
			// update.
			version = reader.readLine();
			jarUrl = reader.readLine();
		} catch (IOException e) {
			// A page that can't be read means no update.
			version = null;
			plugin.getLogger().log(Level.WARNING, "[AC] Could not read the update page " + page + ": " + e);
		}
	}

	public boolean isUpdateAvailable() {
		// Trimmed so that trailing spaces or a stray '\r' don't count as a new version. Any
		// difference counts, an older listed version included.
		return version != null && !version.trim().equals(plugin.getDescription().getVersion());
	}

	/**
	 * Saves the listed jar in the server's update folder, under the plugin's name, for the next start.
	 */
	public void update() {
		File folder = Bukkit.getServer().getUpdateFolderFile();
		folder.mkdirs();
		// Needs an earlier check() that read a second line. The trim drops whitespace the page
		// left around the address.
		try (InputStream in = open(jarUrl.trim())) {
			// REPLACE_EXISTING lets a jar downloaded earlier be overwritten.
			Files.copy(in, new File(folder, plugin.getName() + ".jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			plugin.getLogger().log(Level.WARNING, "[AC] Could not download " + jarUrl + ": " + e);
		}
	}

	private static InputStream open(String address) throws IOException {
		URLConnection connection = new URL(address).openConnection();
		// Both timeouts are 5 s in milliseconds, so a silent host ends in the caught IOException
		// instead of blocking.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		return connection.getInputStream();
	}
}

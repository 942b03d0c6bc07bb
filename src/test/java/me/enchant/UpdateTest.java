/*
 * Serves update pages from a local HTTP server and checks the plugin's update check three ways:
 * join notices for operators, the update command's download into the update folder, and the log
 * lines of checkForUpdates. All tests share the static page string, which list fills and which
 * turns every answer into a 404 when empty. startServers must run first, because address reads the
 * bound port and plugin.getConfig is used only after start.
 */
package me.enchant;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The update page is served on 127.0.0.1; Update-URL points the plugin at it. */
class UpdateTest extends PluginHarness {
	static final byte[] JAR = { 'P', 'K', 3, 4, 42 };
	static HttpServer pages;
	/**
	 * Carries over between tests, so each test sets it before its first request.
	 */
	static String page = "";

	@BeforeAll
	static void startServers() throws Exception {
		// Port 0 lets the system choose a free port, which address reads back later.
		pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pages.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".jar") ? JAR : page.getBytes(StandardCharsets.UTF_8);
			// The status follows page alone, so with page empty a .jar path still gets the JAR
			// body, but with status 404.
			exchange.sendResponseHeaders(page.isEmpty() ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		pages.start();
		start("update", false);
		plugin.getConfig().set("Update-URL", address("AllureEnchants.html"));
	}

	@AfterAll
	static void stopPages() {
		pages.stop(0);
	}

	static String address(String path) {
		return "http://127.0.0.1:" + pages.getAddress().getPort() + "/" + path;
	}

	static void list(String version) {
		page = version + "\n" + address("AllureEnchants-" + version + ".jar") + "\n";
	}

	@Test
	void adminsWhoJoinAreToldOfANewerVersion() {
		list("2.0");
		Player admin = op("Admin");
		assertEquals(2, admin.getReceived().size());
		assertTrue(admin.getReceived().get(1).contains("Type /ac update"));
		Player helper = server.join("Helper");
		assertEquals(0, helper.getReceived().size());

		list(plugin.getDescription().getVersion());
		assertEquals(0, op("AdminOnNewest").getReceived().size());
		page = "";
		assertEquals(0, op("AdminOffline").getReceived().size());
	}

	@Test
	void acUpdateDownloadsTheListedJarIntoTheUpdateFolder() throws Exception {
		page = "";
		Player admin = op("Updater");
		// The file is AllureEnchants.jar whatever version the listed jar URL names.
		File jar = new File(server.getUpdateFolderFile(), "AllureEnchants.jar");
		server.dispatchCommand(admin, "ac update");
		// With the page empty the check gets a 404, and the command reports the plugin as already
		// current.
		assertEquals(CommandTest.PREFIX + "Your Allure Enchants already at New Version !", last(admin));
		assertFalse(jar.exists());

		list("2.0");
		Player guest = server.join("NotAnUpdater");
		server.dispatchCommand(guest, "ac update");
		assertEquals(CommandTest.PREFIX + "You dont have permission !", last(guest));
		assertFalse(jar.exists());
		server.dispatchCommand(admin, "ac update");
		assertEquals(CommandTest.PREFIX + "Downloading new version of Allure Enchants...", last(admin));
		assertArrayEquals(JAR, Files.readAllBytes(jar.toPath()));
	}

	@Test
	void checkForUpdatesLogsWhatItFound() {
		List<String> logged = new ArrayList<>();
		plugin.getLogger().addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		list("2.0");
		plugin.checkForUpdates();
		list(plugin.getDescription().getVersion());
		plugin.checkForUpdates();
		// Index 1 holds the second check's message only if the first check logs exactly one
		// record.
		assertEquals("Do /ac update to update plugin !", logged.get(0));
		assertEquals("[AC] Plugin already at new version", logged.get(1));
	}
}

/*
 * Keeps player-facing messages in messages.yml inside the plugin's data folder, which is loaded
 * once when the class is first used. setDefaultMessages fills in each listed key that has no value
 * and writes the file back, keeping values already there. getMessage then reads a key and converts
 * its & colour codes. Placeholders such as {TARGET} and {ENCHANT} stay as literal text in the
 * defaults.
 */
package me.enchant.util;

import java.io.File;
import java.io.IOException;

import me.enchant.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageConfig {
	static File messagesFile = new File(Main.getInstance().getDataFolder(), "messages.yml");
	static FileConfiguration messages = YamlConfiguration.loadConfiguration(messagesFile);
	
	public static void setDefaultMessages() {
		if (messages.get("message-invalidcommand") == null) {
			messages.set("message-invalidcommand","Invalid Command !");
		}
		if (messages.get("message-givebook") == null) {
			messages.set("message-givebook", "You give {TARGET} a {ENCHANT} book");
		}if (messages.get("message-gotbook") == null) {
			messages.set("message-gotbook", "You got {ENCHANT} book");
		}if (messages.get("message-nopermission") == null) {
			messages.set("message-nopermission", "You dont have permission !");
		}if (messages.get("message-helpcommand") == null) {
			messages.set("message-helpcommand", "Type /ac help to see command list !");
		}if (messages.get("message-fullinventory") == null) {
			messages.set("message-fullinventory", "Your inventory is full !");
		}try {
			// The file is saved even when no default was added, and a write failure is only
			// printed.
			messages.save(messagesFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String getMessage(String text) {
		if (text != null) {
			String teks = messages.getString(text);
			teks = ChatColor.translateAlternateColorCodes('&', teks);
			return teks;
		}
		return text;
	}
	
	
}

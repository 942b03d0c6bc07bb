/*
 * Reads a key from the plugin's main config and converts its & colour codes; a null key returns
 * null.
 */
package me.enchant.util;

import me.enchant.main.Main;

import net.md_5.bungee.api.ChatColor;

public class ConfigMessages {
	public static String getConfigMessage(String text) {
		if (text != null) {
			String teks = Main.getInstance().getConfig().getString(text);
			teks = ChatColor.translateAlternateColorCodes('&', teks);
			return teks;
		}
		return text;
	}
}

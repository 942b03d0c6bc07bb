package me.enchant.util;

import me.enchant.main.Main;

import org.bukkit.entity.Player;

public class DurabilityUtil {

	public static void playLevelUpSound (Player player) {
		if ((Main.versions.get("Version") == 8) || (Main.versions.get("Version") == 7)) {
	player.playSound(player.getLocation(), "minecraft:random.orb", 2, 1);
	}
	else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
			(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
		player.playSound(player.getLocation(), "minecraft:entity.experience_orb.pickup", 2, 1);	
		}
}
	public static void playPlingSound (Player player) {
		player.playSound(player.getLocation(), "minecraft:note.pling", 2, 1);
	}
	public static void playPortalSound (Player player) {
		player.playSound(player.getLocation(), "minecraft:portal.travel", 2, 1);
	}
	public static void playAnvilSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:random.anvil_use", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.anvil.use", 2, 1);	
				}
	}
	public static void playChestOpenSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:random.chestopen", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.chest.open", 2, 1);	
				}
	}
	public static void playChestCloseSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:random.chestclose", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.chest.close", 2, 1);
				}
	}
	public static void playLavaPopSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:liquid.lavapop", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.lava.pop", 2, 1);
				}
		
	}
	public static void playHarpSound(Player player) {
		player.playSound(player.getLocation(), "minecraft:note.harp", 2, 1);
	}
	}

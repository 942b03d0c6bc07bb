/*
 * Static helpers that wear down items and play sounds whose names differ between server versions.
 * Boot wear is reversible: the first drain records the boots' starting damage per player in
 * bootsWear, later drains only add damage, and a restore writes the recorded value back and
 * forgets it. Each sound helper reads Main.versions, so Main.detectVersion must have stored a
 * "Version" key first or unboxing the missing value throws.
 */
package me.enchant.util;

import java.util.HashMap;

import me.enchant.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DurabilityUtil {
	/**
	 * The boots' wear before their first drain, kept until it is restored.
	 */
	static HashMap<Player, Short> bootsWear = new HashMap<Player, Short>();

	/**
	 * Adds one point of damage to whatever PlayerItemUtil reports as held.
	 */
	public static void damageHeldItem(Player player) {
		ItemStack hand = PlayerItemUtil.getHeldItem(player);
		hand.setDurability((short) (hand.getDurability() + 1));
	}
	/**
	 * Only the first drain since the last restore is recorded; e.g. boots at damage 10 are stored
	 * as 10 and set to 11, a second drain sets 12, and restoreDurability sets them back to 10.
	 */
	public static void drainDurability(Player player) {
		ItemStack boots = player.getInventory().getBoots();
		if (!bootsWear.containsKey(player)) {
			bootsWear.put(player, boots.getDurability());
		}
		boots.setDurability((short) (boots.getDurability() + 1));
	}
	/**
	 * Writes the saved value to whatever boots are worn now and removes the entry, so a second
	 * restore does nothing.
	 */
	public static void restoreDurability(Player player) {
		if (bootsWear.containsKey(player)) {
			player.getInventory().getBoots().setDurability(bootsWear.remove(player));
		}
	}

	/**
	 * Versions 7 and 8 use the pre-1.9 sound name and 9 to 12 the newer one; any other value plays
	 * nothing, and all calls use volume 2 and pitch 1.
	 */
	public static void playLevelUpSound (Player player) {
		if ((Main.versions.get("Version") == 8) || (Main.versions.get("Version") == 7)) {
	player.playSound(player.getLocation(), "minecraft:random.orb", 2, 1);
	}
	else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
			(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
		player.playSound(player.getLocation(), "minecraft:entity.experience_orb.pickup", 2, 1);	
		}
}
	/**
	 * Same version split as playLevelUpSound, with the note pling sound.
	 */
	public static void playPlingSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:note.pling", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.note.pling", 2, 1);
				}
	}
	/**
	 * Same version split, with the portal travel sound.
	 */
	public static void playPortalSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:portal.travel", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.portal.travel", 2, 1);
				}
	}
	/**
	 * Same version split, with the anvil use sound.
	 */
	public static void playAnvilSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:random.anvil_use", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.anvil.use", 2, 1);	
				}
	}
	/**
	 * Same version split, with the chest open sound.
	 */
	public static void playChestOpenSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:random.chestopen", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.chest.open", 2, 1);	
				}
	}
	/**
	 * Same version split, with the chest close sound.
	 */
	public static void playChestCloseSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:random.chestclose", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.chest.close", 2, 1);
				}
	}
	/**
	 * Same version split, with the lava pop sound.
	 */
	public static void playLavaPopSound (Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:liquid.lavapop", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.lava.pop", 2, 1);
				}
		
	}
	/**
	 * Same version split, with the note harp sound.
	 */
	public static void playHarpSound(Player player) {
		if ((Main.versions.get("Version") == 7) || (Main.versions.get("Version") == 8)) {
			player.playSound(player.getLocation(), "minecraft:note.harp", 2, 1);
			}
			else if ((Main.versions.get("Version") == 9) || (Main.versions.get("Version") == 10) ||
					(Main.versions.get("Version") == 11)|| (Main.versions.get("Version") == 12)) {
				player.playSound(player.getLocation(), "minecraft:block.note.harp", 2, 1);
				}
	}
	}

/*
 * Turns water under a player wearing boots with the Frozen lore enchantment into packed ice for a
 * time. On each move, if WorldGuard is absent or lets the player build, the square of blocks one
 * level below the player's feet is scanned. Each water block is recorded in frozenBlocks with its
 * old material, registered with PackedIceProtection and set to packed ice. A delayed task for each
 * block later plays a break effect, sets the block back from frozenBlocks and removes its
 * protection.
 */
package me.enchant.effects;

import java.util.ArrayList;
import java.util.HashMap;

import me.enchant.main.Main;
import me.enchant.allure.PackedIceProtection;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class FrozenListener implements Listener {

	/**
	 * Maps each frozen location to the material it had before freezing. The map is shared across
	 * all players and move events, and each entry is removed when its delayed restore runs.
	 */
	HashMap<Location, Material> frozenBlocks = new HashMap<Location, Material>();

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		if (event.getPlayer().getInventory().getBoots() == null) {
			return;
		}
		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.canBuild(event.getPlayer())) {
			return;
		}

		final Player player = event.getPlayer();

		final ItemStack boots = event.getPlayer().getInventory().getBoots();

		if (boots == null || !EnchantLoreChecker.hasEnchantLore(boots, "Frozen")) {
			return;
		}
		for (String lore : boots.getItemMeta().getLore()) {
			if (lore.startsWith(ChatColor.GRAY + "Frozen")) {

				final ArrayList<Location> blocks = new ArrayList<Location>();

				Location location = player.getLocation();
				int x = location.getBlockX();
				int y = location.getBlockY() - 1;
				int z = location.getBlockZ();

				int floorRadius = Main.getInstance().getConfig().getInt("Frozen.Radius");

				// The bounds are half-open, so radius r covers r*2 by r*2 blocks, from x-r to
				// x+r-1. For example, r = 2 at x = 10 covers x 8 to 11, which is not centred on
				// the player, and a radius of 0 scans nothing.
				for (int xCoord = x - floorRadius; xCoord < x + floorRadius; xCoord++) {
					for (int zCoord = z - floorRadius; zCoord < z + floorRadius; zCoord++) {

						final Location placed = new Location(player.getWorld(),
								xCoord, y, zCoord);
						if ((placed != null)
								&& (placed.getBlock().getType().equals(Material.WATER)
										|| placed.getBlock().getType()
												.equals(Material.STATIONARY_WATER) || placed
										.getBlock().getType() == Material.WATER_BUCKET)) {
							// The material is recorded before setType, while the block still
							// reports its water type.
							frozenBlocks.put(placed, placed.getBlock().getType());
							blocks.add(placed);
							PackedIceProtection.addProtectedBlock(placed.getBlock());
							placed.getBlock().setType(Material.PACKED_ICE);
							// Frozen.Duration is read in seconds and multiplied by 20 to give
							// server ticks, so 3 becomes a 60-tick delay.
							Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
								@Override
								public void run() {
									placed.getWorld().playEffect(placed, Effect.STEP_SOUND, 174);
									// The block is restored as the material stored for it.
									placed.getBlock().setType(frozenBlocks.get(placed));
									frozenBlocks.remove(placed);
									blocks.remove(placed);
									PackedIceProtection.removeProtectedBlock(placed.getBlock());
								}
							}, Main.getInstance().getConfig().getInt("Frozen.Duration") * 20);

						}

					}
				}
			}
		}
	}
}

/*
 * Puts a cobweb, by chance, in the block where a player stands when hit with a sword carrying a
 * Spider lore line, and restores that block's earlier type after Spider.Duration seconds.
 * originalBlocks holds each webbed location's type until its delayed restore task runs.
 */
package me.enchant.effects;

import java.util.HashMap;
import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class SpiderListener implements Listener {

	/**
	 * Keyed by block location. An entry is added only when the location has none, and it is
	 * removed by the restore task.
	 */
	HashMap<Location, Material> originalBlocks = new HashMap<Location, Material>();

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if (!event.isCancelled()) {
			if (event.getEntity() instanceof Player
					&& event.getDamager() instanceof Player) {
				final Player attacker = (Player) event.getDamager();

				final Player victim = (Player) event.getEntity();
				
				ItemStack hand = attacker.getItemInHand();
				// Passes when WorldGuard is enabled and allows PvP for the attacker, or when no
				// WorldGuard plugin is loaded, and only for a sword in hand.
				if (((Bukkit.getServer().getPluginManager().isPluginEnabled("WorldGuard") && WorldGuardUtil.isPvpAllowed(attacker)) || Bukkit.getServer().getPluginManager().getPlugin("WorldGuard")==null)	&& hand!=null && hand.getType().toString().contains("_SWORD")) {
					

					if (EnchantLoreChecker.hasEnchantLore(hand,
							"Spider")) {
						// has valid enchant
						if(Main.getInstance().worldGuard==null || WorldGuardUtil.isPvpAllowed(attacker)){
						for (String lore : PlayerItemUtil.getHeldItem(attacker).getItemMeta()
								.getLore()) {
							if (lore.startsWith(ChatColor.GRAY + "Spider")) {
								// The line is cut to its tier text, and parseSmallRoman turns that
								// into the number for the Spider.Chance key.
								lore = lore.replace(ChatColor.GRAY + "Spider ",
										"");

								Random random = new Random();
								int roll = random.nextInt(100);

								// get the duration
								int duration = Main.getInstance().getConfig()
										.getInt("Spider.Duration");
								// get the chance
								int percent = Main
										.getInstance()
										.getConfig()
										.getInt(		"Spider.Chance."
														+ RomanNumerals
																.parseSmallRoman(lore));

								// check chance
								if (roll < percent) {
									// This is the block containing the victim's location, the one
									// their feet are in.
									final Block block = victim.getWorld()
											.getBlockAt(victim.getLocation());
									// The block type from before the first web is kept until it is
									// restored, so a web over a web still restores that type after
									// Spider.Duration seconds.
									if (!originalBlocks.containsKey(block.getLocation())) {
										originalBlocks.put(block.getLocation(), block.getType());
									}
									final Material originalType = originalBlocks
											.get(block.getLocation());
									block.setType(Material.WEB);

									// The restore runs after Spider.Duration times 20 ticks, so a
									// duration of 4 gives 80 ticks.
									Bukkit.getScheduler().runTaskLater(
											Main.getInstance(), new BukkitRunnable() {
												@Override
												public void run() {
													block.setType(originalType);
													// Removing the entry lets the next web here record
													// the block type found at that time.
													originalBlocks.remove(block.getLocation());
												}
											}, duration * 20);
								}
							}
						}
						}
					}
				}
			}
		}
	}
}

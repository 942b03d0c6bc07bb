/*
 * Smelts diamond, iron and gold ore on breaking when an iron or diamond pickaxe carries the Hot
 * Pickaxe lore enchantment. An uncancelled break, allowed by WorldGuard when present, is first
 * filtered by block type and tool. Then, for each lore line containing the name, the block and
 * tool pair picks the drop: diamond ore gives a diamond, gold ore a gold ingot and iron ore an
 * iron ingot. Each chosen case cancels the event, clears the block, drops one item and damages the
 * held item.
 */
package me.enchant.effects;

import me.enchant.main.Main;
import me.enchant.util.DurabilityUtil;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class HotPickaxeListener implements Listener {

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
                if (event.isCancelled()) return;
		Player player = event.getPlayer();

		// The held item is fetched before the checks, and a null item is handled by the tool test
		// below.
		ItemStack hand = PlayerItemUtil.getHeldItem(player);

		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.canBuild(player)) {
			return;
		}
		if (event.getBlock().getType() != Material.DIAMOND_ORE
				&& event.getBlock().getType() != Material.IRON_ORE
				&& event.getBlock().getType() != Material.GOLD_ORE) {
			return;
		}
		// hasLore is tested here so that the lore list read in the loop exists.
		if (hand == null || !(hand.getType().toString().contains("_PICKAXE")) || !hand.getItemMeta().hasLore()) {
			return;
		}
		if (!(EnchantLoreChecker.hasEnchantLore(hand, "Hot Pickaxe"))) {
			return;
		}

		for (String lore : hand.getItemMeta().getLore()) {
			if (lore.contains("Hot Pickaxe")) {
				
				
				// Only iron and diamond pickaxes qualify: with a wood, stone or gold pickaxe no
				// branch matches, and the block breaks as normal.
				if((event.getBlock().getType() == Material.DIAMOND_ORE && hand.getType() == Material.DIAMOND_PICKAXE) 
						|| (event.getBlock().getType() == Material.DIAMOND_ORE && hand.getType() == Material.IRON_PICKAXE)) {
					// Cancelling suppresses the normal ore drop and setting air removes the block,
					// so the single smelted item replaces the normal result.
					event.setCancelled(true);
					event.getBlock().setType(Material.AIR);

					event.getBlock()
							.getWorld()
							.dropItemNaturally(event.getBlock().getLocation(),
                                                                new ItemStack(Material.DIAMOND));

					DurabilityUtil.damageHeldItem(player);
				}
				else if((event.getBlock().getType() == Material.GOLD_ORE && hand.getType() == Material.IRON_PICKAXE) 
						|| (event.getBlock().getType() == Material.GOLD_ORE && hand.getType() == Material.DIAMOND_PICKAXE)) {
					event.setCancelled(true);
					event.getBlock().setType(Material.AIR);

					event.getBlock()
							.getWorld()
							.dropItemNaturally(event.getBlock().getLocation(),
									new ItemStack(Material.GOLD_INGOT));

					DurabilityUtil.damageHeldItem(player);
				}
				
				else if((event.getBlock().getType() == Material.IRON_ORE && hand.getType() == Material.IRON_PICKAXE)  
						|| (event.getBlock().getType() == Material.IRON_ORE && hand.getType() == Material.DIAMOND_PICKAXE)) {
					event.setCancelled(true);
					event.getBlock().setType(Material.AIR);

					event.getBlock()
							.getWorld()
							.dropItemNaturally(event.getBlock().getLocation(),
									new ItemStack(Material.IRON_INGOT));

					DurabilityUtil.damageHeldItem(player);
				}
				
				

			}
		}
	}
}

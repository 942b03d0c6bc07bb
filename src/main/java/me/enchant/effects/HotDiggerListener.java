/*
 * Smelts sand into glass as it is dug with a shovel carrying the Hot Digger lore enchantment. This
 * applies to uncancelled breaks where WorldGuard is absent or lets the player build. The normal
 * break is cancelled, the block is set to air directly and one glass item is dropped. The held
 * item then loses durability through DurabilityUtil.
 */
package me.enchant.effects;

import me.enchant.main.Main;
import me.enchant.util.DurabilityUtil;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class HotDiggerListener implements Listener {

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if (event.isCancelled()) {
			return;
		}
		Player player = event.getPlayer();
		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.canBuild(player)) {
			return;
		}

		ItemStack hand = PlayerItemUtil.getHeldItem(player);

		// Bukkit names shovels with _SPADE, so this test matches every shovel material.
		if (hand == null || !(hand.getType().toString().contains("_SPADE"))) {
			return;
		}

		if (!(EnchantLoreChecker.hasEnchantLore(hand, "Hot Digger"))) {
			return;
		}
		Block block = event.getBlock();

		if (block.getType() != Material.SAND) {
			return;
		}

		if (hand == null || !hand.getItemMeta().hasLore()) {
			return;
		}
		for (String lore : hand.getItemMeta().getLore()) {
			if (lore.contains("Hot Digger")) {
				// Cancelling stops the normal sand drop, and because a cancelled break leaves the
				// block in place, it is cleared to air directly.
				event.setCancelled(true);
				event.getBlock().setType(Material.AIR);

				event.getBlock()
						.getWorld()
						.dropItemNaturally(event.getBlock().getLocation(),
								new ItemStack(Material.GLASS));

				DurabilityUtil.damageHeldItem(player);
			}
		}
	}
}

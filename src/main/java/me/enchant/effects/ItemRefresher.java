package me.enchant.effects;

import java.util.ArrayList;

import me.enchant.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Items whose meta just changed wait here until the next tick, when every online player holding one gets
 * their inventory sent again.
 */
public class ItemRefresher {
	static ArrayList<ItemStack> queued = new ArrayList<ItemStack>();

	public static void refresh(ItemStack item) {
		queued.add(item);
	}

	public static void start() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					// One resend per player is enough, however many of the queued items they hold.
					for (ItemStack item : queued) {
						if (player.getInventory().contains(item)) {
							player.updateInventory();
							break;
						}
					}
				}
				// Cleared every tick, held or not, so each queued item is looked for on one tick
				// only.
				queued.clear();
			}
		}.runTaskTimer(Main.getInstance(), 1, 1);
	}
}

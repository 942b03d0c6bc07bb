/*
 * Adds bonus damage to an axe hit on another player when the axe carries the Electric lore
 * enchantment. Cancelled events, attacks by non-players and locations where PvP is denied are
 * skipped. On a roll below the chance under Electric.Chance for the parsed level, the flat
 * Electric.Damage value is added to this hit. A repeating task then starts that makes zero-amount
 * damage calls on the victim.
 */
package me.enchant.effects;

import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ElectricListener implements Listener {
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		if (event.isCancelled()) {
			return;
		}
		if (!(event.getEntity() instanceof Player)
				|| !(event.getDamager() instanceof Player)) {
			return;
		}
		Player attacker = (Player) event.getDamager();
		Player victim = ((Player) event.getEntity());

		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.isPvpAllowed(attacker)) {
			return;
		}
		ItemStack hand = attacker.getItemInHand();
		if (hand == null || !(hand.getType().toString().contains("_AXE"))) {
			return;
		}
		if (!EnchantLoreChecker.hasEnchantLore(hand, "Electric")) {
			return;
		}

		for (String lore : PlayerItemUtil.getHeldItem(attacker).getItemMeta()
				.getLore()) {
			if (lore.startsWith(ChatColor.GRAY + "Electric")) {

				String level = lore.replace(ChatColor.GRAY + "Electric ", "");

				Random random = new Random();
				int roll = random.nextInt(100);
				int percent = Main
						.getInstance()
						.getConfig()
						.getInt("Electric.Chance."
								+ RomanNumerals.parseSmallRoman(level));

				if (roll < percent) {
					int damage = Main.getInstance().getConfig()
							.getInt("Electric.Damage");

					// The task runs at once and then every 20 ticks (one second), and ticks counts
					// the runs. It cancels itself on the sixth run, so it fires six times, each
					// time making nine damage calls with an amount of zero.
					new BukkitRunnable() {

						int ticks = 0;

						@Override
						public void run() {
							ticks++;
							for (int x = 0; x < 9; x++) {
								victim.damage(0d);
							}

							if (ticks >= 6) {
								cancel();
							}
						}
					}.runTaskTimer(Main.getInstance(), 0l, 20l);

					// Example: a hit of 6 with Electric.Damage set to 4 deals 10.
					event.setDamage(event.getDamage() + damage);
				}

			}
		}
	}
}

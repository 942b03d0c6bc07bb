/*
 * May freeze a player who hits another player wearing a chestplate with the Craggy Exterior lore
 * enchantment. Cancelled hits, attacks by non-players and hits where WorldGuard denies PvP at the
 * attacker are ignored. The level after the gray lore prefix is converted with romanToInt, and it
 * picks both the chance and the freeze duration from config. On a successful roll both players get
 * configured messages, and PlayerFreezer freezes the attacker for that duration.
 */
package me.enchant.effects;

import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.ConfigMessages;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerFreezer;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CraggyExteriorListener implements Listener {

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
		Player victim = (Player) event.getEntity();

		// These null and lore checks run before the loop below reads the chestplate's lore list.
		if (victim.getInventory().getChestplate() == null
				|| !victim.getInventory().getChestplate().getItemMeta()
						.hasLore()) {
			return;
		}
		if (!EnchantLoreChecker.hasEnchantLore(
				victim.getInventory().getChestplate(), "Craggy Exterior")) {
			return;
		}

		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.isPvpAllowed(attacker)) {
			return;
		}
		for (String lore : victim.getInventory().getChestplate()
				.getItemMeta().getLore()) {

			if (lore.startsWith(ChatColor.GRAY + "Craggy Exterior")) {
				String level = lore.replace(ChatColor.GRAY + "Craggy Exterior ", "");

				int chance = Main
						.getInstance()
						.getConfig()
						.getInt("CraggyExterior.Chance."
								+ RomanNumerals.romanToInt(level));
				int duration = Main
						.getInstance()
						.getConfig()
						.getInt("CraggyExterior.Freeze Duration."
								+ RomanNumerals.romanToInt(level));

				Random random = new Random();
				int roll = random.nextInt(100);

				// Since the roll is 0..99 compared with <, a chance of 100 or more always fires.
				if (roll < chance) {

					String msg = ConfigMessages.getConfigMessage("CraggyExterior.Victim Message");
					// In the victim's message, {TARGET} is replaced with the attacker's name.
					msg = msg.replace("{TARGET}", attacker.getName());
					victim.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+msg);
					attacker.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+ConfigMessages.getConfigMessage("CraggyExterior.Attacker Message"));
					
					attacker.getLocation().getDirection()
							.multiply(-1);

					// The duration is passed on exactly as the config holds it; no conversion to
					// ticks happens here.
					PlayerFreezer.freezePlayer(attacker, duration);

				}

			}
		}
	}
}

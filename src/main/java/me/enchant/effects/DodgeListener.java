/*
 * Gives a player whose chestplate has a gray "Dodge " lore line a chance to cancel an incoming hit
 * from another player. The level after the prefix picks the chance from Dodge.Chance. When the
 * 0..99 roll is below that chance, the damage event is cancelled and both players are told. The
 * attacker's message has {TARGET} set to the victim's name, and the victim's message has
 * {ATTACKER} set to the attacker's name.
 */
package me.enchant.effects;

import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.ConfigMessages;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class DodgeListener implements Listener {

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {

		if (!(event.getEntity() instanceof Player)
				|| !(event.getDamager() instanceof Player)) {
			return;
		}
		Player attacker = (Player) event.getDamager();
		Player victim = ((Player) event.getEntity());

		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.isPvpAllowed(attacker)) {
			return;
		}

		if (victim.getInventory().getChestplate() == null
				|| !victim.getInventory().getChestplate().getItemMeta()
						.hasLore()) {
			return;
		}
		for (String lore : victim.getInventory().getChestplate()
				.getItemMeta().getLore()) {
			// No separate lore checker runs first, so this prefix match is the only test, and its
			// trailing space keeps a bare "Dodge" line from matching.
			if (lore.startsWith(ChatColor.GRAY + "Dodge ")) {

				String level = lore.replace(ChatColor.GRAY + "Dodge ", "");

				Random random = new Random();
				int roll = random.nextInt(100);
				int percent = Main.getInstance().getConfig()
						.getInt("Dodge.Chance." + RomanNumerals.parseSmallRoman(level));

				if (roll < percent) {

					// Cancelling drops the whole hit; other listeners here that return early on
					// isCancelled skip it only if they run after this one.
					event.setCancelled(true);
					String msg = ConfigMessages.getConfigMessage("Dodge.Attacker Message");
					msg = msg.replace("{TARGET}", victim.getName());
					String msgs = ConfigMessages
							.getConfigMessage("Dodge.Victim Message");
					msgs = msgs.replace("{ATTACKER}", attacker.getName());
					attacker.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+msg);
					victim.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+msgs);

				}

			}
		}
	}
}

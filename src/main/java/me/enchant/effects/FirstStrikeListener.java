/*
 * Multiplies a player's sword hit when the sword carries the First Strike lore enchantment and the
 * player's cooldown has run out. The target can be a player or, when FirstStrike.Allow-Mob is
 * true, any entity. The level picks the multiplier and the cooldown length from config. The damage
 * is scaled, a large explosion effect plays at the target and the attacker is told the multiplier.
 * MetadataUtil then records a new cooldown, so later hits skip the effect until it ends.
 */
package me.enchant.effects;

import me.enchant.main.Main;
import me.enchant.util.ConfigMessages;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.MetadataUtil;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

public class FirstStrikeListener implements Listener {

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		// Every damaged target is an Entity, so the second test depends only on the Allow-Mob
		// flag: players always pass, and other entities pass only when the flag is true.
		if (!(event.getEntity() instanceof Player)
				&& !(event.getEntity() instanceof Entity && Main.getInstance().getConfig()
						.getBoolean("FirstStrike.Allow-Mob"))) {
			return;
		}

		if (!(event.getDamager() instanceof Player)) {
			return;
		}
		Player attacker = (Player) event.getDamager();
		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.isPvpAllowed(attacker)) {
			return;
		}

		ItemStack hand = attacker.getItemInHand();
		if (!(hand != null && hand.getType().toString().contains("_SWORD"))) {
			return;
		}
		if (!EnchantLoreChecker.hasEnchantLore(hand, "First Strike")) {
			return;
		}
		// The cooldown is checked before any effect, so hits made during a cooldown deal normal
		// damage.
		if (!MetadataUtil.isCooldownOver(attacker, "First Strike")) {
			return;
		}
		attacker.sendMessage("A");
		for (String lore : hand.getItemMeta().getLore()) {
			if (lore.startsWith(ChatColor.GRAY + "First Strike")) {
				String level = lore.replace(ChatColor.GRAY + "First Strike ",
						"");
				attacker.getWorld().playEffect(event.getEntity().getLocation(),
						Effect.EXPLOSION_LARGE, 100);

				double multiple = Main
						.getInstance()
						.getConfig()
						.getDouble("FirstStrike.Multiple."
								+ RomanNumerals.romanToInt(level));
				String msg = ConfigMessages
						.getConfigMessage("FirstStrike.Multiplied-Message");
				msg = msg.replace("{MULTIPLE}", multiple + "");
				attacker.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE
						+ msg);

				// Example: a hit of 5 with a multiplier of 1.5 deals 7.5, and a multiplier below 1
				// lowers the damage.
				event.setDamage(event.getDamage() * multiple);

				MetadataUtil.setCooldown(
						attacker,
						"First Strike",
						Main.getInstance()
								.getConfig()
								.getInt("FirstStrike.Cooldown."
										+ RomanNumerals.romanToInt(level)));

			}
		}
	}
}

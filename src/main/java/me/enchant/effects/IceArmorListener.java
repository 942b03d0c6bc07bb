/*
 * Slows a player who hits another player wearing a chestplate with the Ice Armor lore enchantment.
 * It first checks that both are players, that the lore is present and that WorldGuard allows PvP.
 * Each matching lore line then gives the attacker Slowness for IceArmor.Duration seconds, at the
 * level set under IceArmor.Slow Level for the enchantment level. The attacker also gets a
 * configured message with {TARGET} set to the victim's name. There is no chance roll, so every
 * qualifying hit applies the effect.
 */
package me.enchant.effects;

import me.enchant.main.Main;
import me.enchant.util.ConfigMessages;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class IceArmorListener implements Listener {

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		if (!(event.getEntity() instanceof Player)
				|| !(event.getDamager() instanceof Player)) {
			return;
		}
		Player attacker = (Player) event.getDamager();
		Player victim = ((Player) event.getEntity());

		if (victim.getInventory().getChestplate() == null
				|| !victim.getInventory().getChestplate().getItemMeta()
						.hasLore()) {
			return;
		}
		if (!EnchantLoreChecker.hasEnchantLore(
				victim.getInventory().getChestplate(), "Ice Armor")) {
			return;
		}
		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.isPvpAllowed(attacker)) {
			return;
		}
		for (String lore : victim.getInventory().getChestplate()
				.getItemMeta().getLore()) {

			if (lore.startsWith(ChatColor.GRAY + "Ice Armor")) {
				// Config seconds are converted to ticks, so 5 becomes 100.
				int duration = Main.getInstance().getConfig()
						.getInt("IceArmor.Duration") * 20;
				String level = lore.replace(ChatColor.GRAY + "Ice Armor ", "");

				int levelslow = Main.getInstance().getConfig()
						.getInt("IceArmor.Slow Level." + RomanNumerals.romanToInt(level));
				// Potion amplifiers start at 0, so the configured level is lowered by one: level 2
				// gives Slowness II, which is amplifier 1.
				attacker.addPotionEffect(new PotionEffect(
						PotionEffectType.SLOW, duration, levelslow - 1));
				String msg = ConfigMessages.getConfigMessage("IceArmor.Cold-Message");
				msg = msg.replace("{TARGET}", victim.getName());
				attacker.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+msg);
			}
		}
	}
}

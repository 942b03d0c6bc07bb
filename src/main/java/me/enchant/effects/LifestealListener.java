/*
 * Heals a player who hits with a sword carrying a Lifesteal lore line by a configured percent of
 * the hit's damage, capped at their maximum health, and tells them the percent in chat. Targets
 * are players, or any entity when Lifesteal.Allow-Mob is true.
 */
package me.enchant.effects;

import me.enchant.main.Main;
import me.enchant.util.ConfigMessages;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerItemUtil;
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

public class LifestealListener implements Listener {

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// Every damaged target is an Entity, so non-player targets get through only when
		// Lifesteal.Allow-Mob is true.
		if ((event.getEntity() instanceof Player || (event.getEntity() instanceof Entity && Main
				.getInstance().getConfig().getBoolean("Lifesteal.Allow-Mob")))
				&& event.getDamager() instanceof Player) {
			Player attacker = (Player) event.getDamager();

			ItemStack hand = PlayerItemUtil.getHeldItem(attacker);

			
			
			// check if has enchant
			if (hand != null && hand.getType().toString().contains("_SWORD")) {
				if (hand.getItemMeta().hasLore()) {
					if (EnchantLoreChecker.hasEnchantLore(hand,
							"Lifesteal")) {
						
						// Cancelled hits heal nothing. The WorldGuard test that follows checks the
						// attacker.
						if (!event.isCancelled()) {
							
							if(Main.getInstance().worldGuard==null || WorldGuardUtil.isPvpAllowed(attacker)){
							for (String lore : hand.getItemMeta().getLore()) {

								// Each line starting with the gray Lifesteal prefix heals once,
								// with its tier read from the rest of the line for the
								// Lifesteal.Steal key. With damage 8 and a percent of 25, the
								// steal is 8 * 25 / 100.0 = 2.0.
								if (lore.startsWith(ChatColor.GRAY
										+ "Lifesteal")) {
									// extract tier
									String level = lore.replace(ChatColor.GRAY
											+ "Lifesteal ", "");
									// convert tier to %
									int percent = Main
											.getInstance()
											.getConfig()
											.getInt(		"Lifesteal.Steal."
															+ RomanNumerals
																	.romanToInt(level));
									// calc steal based on tier %
									double steal = (event.getDamage() * percent) / 100.0;
									// get the stealed message
									String msg = ConfigMessages
											.getConfigMessage("Lifesteal.Stealed-Message");
									// replace the {PERCENT} tag with the actual
									// percent
									msg = msg.replace("{PERCENT}", percent + "");
									// send the msg
									attacker.sendMessage(ChatColor.GOLD
											+ "[AC] " + ChatColor.WHITE + msg);

									// check if the player would exceed max
									// health
									double health = attacker.getHealth() + steal;

									attacker.getWorld().playEffect(
											event.getEntity().getLocation()
													.add(0, 1, 0),
											Effect.STEP_SOUND, 152);
									// set health
									if (health > attacker.getMaxHealth()) {
										// With health 19, steal 2.0 and maximum 20, the sum 21
										// exceeds the maximum, so health is set to 20 instead.
										attacker.setHealth(attacker
												.getMaxHealth());
									} else {
										attacker.setHealth(health);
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
}

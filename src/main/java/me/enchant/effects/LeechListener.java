/*
 * Marks arrows shot from bows with a Leech lore line, by chance, with their tier, and poisons the
 * player such an arrow hits. The shoot handler stores the tier in leechTiers and starts a per-tick
 * trail task. The damage handler reads and removes the tier on a hit, and the trail task removes
 * it when the arrow lands or is gone, so each arrow poisons at most once.
 */
package me.enchant.effects;

import java.util.HashMap;
import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class LeechListener implements Listener {
	/**
	 * Maps each marked arrow to its Leech tier; an entry is removed when the arrow hits a player,
	 * lands or is gone.
	 */
	HashMap<Arrow, Integer> leechTiers = new HashMap<Arrow, Integer>();

	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		// Only player shooters holding a bow with lore are handled, and the WorldGuard test below
		// checks that shooter.
		if (event.getEntity() instanceof Player) {
			if (event.getBow() != null) {
				// valid bow
				if (event.getBow().getItemMeta().hasLore()) {
					// has lore
					if (EnchantLoreChecker.hasEnchantLore(event.getBow(),
							"Leech")) {
						// has Leech
						Arrow arr = (Arrow) event.getProjectile();

						if(Main.getInstance().worldGuard==null || WorldGuardUtil.isPvpAllowed((Player)event.getEntity())){
						// cycle through every lore
						for (String lore : event.getBow().getItemMeta()
								.getLore()) {
							if (lore.startsWith(ChatColor.GRAY + "Leech")) {

								// The text after the gray Leech prefix is the tier. romanToInt
								// turns it into the number used in the Leech.Chance key and stored
								// as the arrow's tier.
								String level = lore.replace(
										ChatColor.GRAY + "Leech ", "");

								Random random = new Random();
								// 0..99 compared with "<", so the configured percent succeeds on
								// percent of 100 rolls.
								int roll = random.nextInt(100);
								int percent = Main
										.getInstance()
										.getConfig()
										.getInt(								"Leech.Chance."
														+ RomanNumerals
																.romanToInt(level));

								if (roll < percent) {
									leechTiers.put(arr,
											RomanNumerals.romanToInt(level));

									final Player player = (Player) event
											.getEntity();

									// Draws a dust trail every tick until the arrow lands or is
									// gone; this affects only visuals.
									BukkitRunnable runner = new BukkitRunnable() {
										public void run() {
											if (!event.getProjectile().isOnGround() && !event.getProjectile().isDead()) {
												player.getWorld()
														.spigot()
														.playEffect(
																event.getProjectile()
																		.getLocation(),
																org.bukkit.Effect.COLOURED_DUST,
																0, 0, 0F, 100F,
																0F, 1F, 0, 50);

											} else if (event.getProjectile()
													.isOnGround() || event.getProjectile().isDead()) {
												leechTiers.remove(arr);
												// Cancelling here ends the trail. An arrow whose
												// entry a hit already removed keeps its task running
												// until it lands or is gone.
												this.cancel();
											}
										}
									};

									runner.runTaskTimer(Main.getInstance(), 0, 1);
								}
							}
						}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if (event.getEntity() instanceof Player
				&& event.getDamager() instanceof Arrow) {
			final Arrow arrow = (Arrow) event.getDamager();
			// Arrows never marked, or already cleared, have no entry and are ignored.
			if (leechTiers.get(arrow) != null) {
				int tier = leechTiers.get(arrow);
				// Removing the entry before applying the effect keeps this arrow from poisoning
				// twice.
				leechTiers.remove(arrow);
				Player player = (Player) event.getEntity();
				// Tier 2 reads Leech.Poison Level.2 as the amplifier and Leech.Poison Duration.2
				// as seconds, so a duration of 5 becomes 100 ticks.
				int level = Main.getInstance().getConfig()
						.getInt("Leech.Poison Level." + tier);
				int duration = Main.getInstance().getConfig()
						.getInt("Leech.Poison Duration." + tier) * 20;
				player.addPotionEffect(new PotionEffect(PotionEffectType.POISON,
						duration, level));
			}
		}
	}
}

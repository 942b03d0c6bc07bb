/*
 * Launches a player wearing boots with a Magic Push lore line forward once they have sprinted long
 * enough. Starting to sprint creates one repeating task per player, kept in pushTasks. Each second
 * the task checks that the player still sprints, drains the boots and shows progress. After
 * MagicPush.Waiting Time runs it restores the boots, sets the cooldown, plays flames and sets the
 * velocity by tier. Stopping early ends the task with a failure message and a cooldown of 10.
 */
package me.enchant.effects;

import java.util.HashMap;

import me.enchant.main.Main;
import me.enchant.util.DurabilityUtil;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.MessageSender;
import me.enchant.util.MetadataUtil;
import me.enchant.util.ProgressBar;
import me.enchant.util.RomanNumerals;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class MagicPushListener implements Listener {
	/**
	 * Holds at most one task per player. Entries are removed whenever the task ends, so a null
	 * entry means no push is in progress.
	 */
	HashMap<Player, BukkitTask> pushTasks = new HashMap<Player, BukkitTask>();

	@EventHandler
	public void onPlayerToggleSprint(PlayerToggleSprintEvent event) {
		final Player player = event.getPlayer();
		if (player.getInventory().getBoots() != null) {
			if (player.getInventory().getBoots().getItemMeta().hasLore()) {
				// The handler goes on only while isSprinting() still reports false, which is the
				// case when the player starts sprinting, since the event fires before the change.
				if (!player.isSprinting()) {
					// get boots
					if (EnchantLoreChecker.hasEnchantLore(
									player.getInventory()
									.getBoots(), "Magic Push")) {
						for (String lore : player.getInventory().getBoots()
								.getItemMeta().getLore()) {
							if (lore.startsWith(ChatColor.GRAY + "Magic Push")) {
								final String level = lore.replace(ChatColor.GRAY
										+ "Magic Push ", "");

								if (MetadataUtil.isCooldownOver(player,
										"MagicPush")) {

									// A sprint start while a task already exists starts nothing
									// new.
									if (pushTasks.get(player) == null) {
										// start progress
										BukkitRunnable pushTask = new BukkitRunnable() {
											int sprintTicks = 0;

											@Override
											public void run() {
												// The timer period is 20 ticks, so sprintTicks
												// counts seconds of sprinting. With Waiting Time 5,
												// the push happens on the fifth run.
												if (player.isSprinting()) {
													sprintTicks++;

													// drain boots durability
													DurabilityUtil
															.drainDurability(player);

													// show progress bar
													ProgressBar
															.sendProgressBar(
																	player,
																	sprintTicks,
																	Main.getInstance()
																			.getConfig()
																			.getInt(		"MagicPush.Waiting Time"));

													// check if player has been
													// sprinting for the
													// required time
													if (sprintTicks >= Main
															.getInstance()
															.getConfig()
															.getInt(	"MagicPush.Waiting Time")) {
														// restore boots
														DurabilityUtil
																.restoreDurability(player);

														// put player on
														// cooldown
														MetadataUtil
																.setCooldown(
																		player,
																		"MagicPush",
																		Main.getInstance()
																				.getConfig()
																				.getInt(			"MagicPush.Cooldown"));

														// effects
														playTimedEffect(
																player,
																Effect.MOBSPAWNER_FLAMES,
																1, 3);

														// push player depending
														// on level

														Vector direction = player
																.getLocation()
																.getDirection()
																.multiply(
																		Main.getInstance()
																				.getConfig()
																				.getInt(						"MagicPush.Push."
																								+ RomanNumerals
																										.romanToInt(level)));
														direction.setX(direction
																.getX());
														direction.setZ(direction
																.getZ());

														// The velocity is the look direction, a unit vector,
														// scaled by MagicPush.Push for the boots' tier, so a
														// value of 2 gives a speed of 2.
														player.setVelocity(direction);

														// cancel task
														pushTasks.get(player)
																.cancel();
														pushTasks.remove(player);

													}
												} else {
													MessageSender
															.sendChat(
																	player,
																	ChatColor.GOLD
																			+ "Magic Push Progress Failed");
													MetadataUtil.setCooldown(
															player, "MagicPush",
															10);
													// The map entry already exists here because put runs
													// before the timer's first run.
													pushTasks.get(player)
															.cancel();
													pushTasks.remove(player);
												}
											}
										};
										// push the bukkittask into the hashmap
										pushTasks.put(player,
												pushTask.runTaskTimer(Main
														.getInstance(), 0, 20));
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Plays the effect at the player once a second, time runs in all. With time 3, remaining goes
	 * 2, 1, 0 and the task cancels after the third play. A time of 0 or less still plays once.
	 */
	public static void playTimedEffect(final Player player, Effect effect,
			final int data, int time) {
		BukkitRunnable runnable = new BukkitRunnable() {
			int remaining;
			{
				remaining = time;
			}

			public void run() {
				remaining--;
				player.getWorld().playEffect(player.getLocation(), effect, data);
				if (remaining <= 0) {
					this.cancel();
				}
			}
		};
		runnable.runTaskTimer(Main.getInstance(), 0, 20);
	}

}

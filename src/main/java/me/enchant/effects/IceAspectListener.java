/*
 * Gives swords with an Ice Aspect lore line a chance to freeze the player they hit, and slows each
 * hit target that is not already frozen. freeze marks the target in the static frozenPlayers map
 * and starts a repeating task that puts ice into the air around them and clears the mark when time
 * is up. While a player is marked, the move handler cancels their moves and the damage handler
 * zeroes their suffocation damage.
 */
package me.enchant.effects;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.ConfigMessages;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.MessageSender;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.ProgressBar;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class IceAspectListener implements Listener {

	/**
	 * Holds true for a player while a freeze task runs. The entry is removed, not set false, when
	 * the task ends, so readers check for both null and true.
	 */
	public static HashMap<Player, Boolean> frozenPlayers = new HashMap<Player, Boolean>();
	public static HashMap<Player, Location[]> frozenLocations = new HashMap<Player, Location[]>();

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if (!event.isCancelled() && event.getDamager() instanceof Player
				&& event.getEntity() instanceof Player) {
			final Player player = (Player) event.getDamager();

			final Player target = (Player) event.getEntity();

			final ItemStack item = PlayerItemUtil.getHeldItem(player);

			

			if(Main.getInstance().worldGuard==null || WorldGuardUtil.isPvpAllowed(player)){
				
			
			// check for Ice Aspect
			if (item != null && item.getType().toString().contains("_SWORD")
					&& EnchantLoreChecker.hasEnchantLore(item,
							"Ice Aspect")) {
				List<String> lores = item.getItemMeta().getLore();
				for (final String lore : lores) {
					// The slowness below goes to every target that was not frozen before the hit,
					// whether or not the freeze roll succeeds. It lasts IceAspect.Duration
					// seconds, so 3 gives 60 ticks, and the tier's Slow Level is the amplifier.
					if (lore.contains("Ice Aspect")) {
						// skip targets that are already frozen
						if (frozenPlayers.get(target) == null) {
							// nextInt(100) gives 0..99 and the test below is "<", so a configured
							// chance of 10 succeeds on 10 of 100 rolls.
							Random random = new Random();
							int roll = random.nextInt(100);
							// Stripping the gray prefix leaves the tier text. romanToInt turns it
							// into the number used in the IceAspect.Chance and IceAspect.Slow
							// Level keys.
							String level = lore.replace(ChatColor.GRAY
									+ "Ice Aspect ", "");

							// get the percent chance
							int percent = Main
									.getInstance()
									.getConfig()
									.getInt(
											"IceAspect.Chance."
													+ RomanNumerals
															.romanToInt(level));

							// if the roll is within the chance
							if (roll < percent) {
								// freeze the target
								IceAspectListener
										.freeze(
												target,
												Main.getInstance().getConfig()
														.getInt(
																"IceAspect.Duration"));
							}
							// get the slowness level
							int levelslow = Main
									.getInstance()
									.getConfig()
									.getInt(
											"IceAspect.Slow Level."
													+ RomanNumerals.romanToInt(level));
							// apply slowness for the configured seconds
							target.addPotionEffect(new PotionEffect(
									PotionEffectType.SLOW,
									Main.getInstance().getConfig()
											.getInt("IceAspect.Duration") * 20,
									levelslow));
						}
					}
				}
			}}
		}
	}

	// Stop frozen player from being suffocated inside the ice
	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			if (event.getCause() != null) {
				if (event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION) {
					if (frozenPlayers.get(event.getEntity()) != null
							&& frozenPlayers.get(event.getEntity()) == true) {
						event.setDamage(0);
					}
				}
			}
		}
	}

	// freeze a player and surround them with ice
	public static void freeze(final Player player, int duration) {
		frozenPlayers.put(player, true);
		MessageSender.sendTitle(player, ChatColor.AQUA
				+ ConfigMessages.getConfigMessage("IceAspect.Message-Freeze"));
		ProgressBar.sendProgressBar(
				player,
				0,
				Main.getInstance().getConfig()
						.getInt("IceAspect.Duration"));
		BukkitRunnable freezeProcess = new BukkitRunnable() {
			// The task runs every 5 ticks, four runs per second, and cancels on the run after
			// maxTicks. With duration 3, maxTicks is 12 and the last run is the 13th, at tick 60,
			// three seconds after the start.
			final int maxTicks = duration * 4;
			double elapsed = 0;

			@Override
			public void run() {
				elapsed++;
				Location center = player.getLocation().getBlock().getLocation();
				int radius = 1;

				for (int x = radius * -1; x <= radius; x++) {
					for (int y = radius * -1; y <= radius; y++) {
						for (int z = radius * -1; z <= radius; z++) {
							final Location blockLoc = new Location(
									center.getWorld(), center.getBlockX() + x,
									center.getBlockY() + y, center.getBlockZ()
											+ z);
							// Of the 27 offsets, those farther than 1 (edges and corners) are
							// skipped, and none is closer than 0. That leaves the player's own
							// block and its six face neighbours.
							if (blockLoc.distance(center) > radius
									|| blockLoc.distance(center) < radius - 1) {
								continue;
							}
							if (blockLoc.getBlock().getType() == Material.AIR) {
								// Only air is replaced, so existing blocks stay and are never
								// scheduled for removal. Each ice block is turned back to air by
								// its own delayed task.
								blockLoc.getBlock().setType(Material.ICE);
								// This delay is IceAspect.Duration in seconds, as long as the
								// freeze runs.
								Bukkit.getScheduler().runTaskLater(
										Main.getInstance(),
										new BukkitRunnable() {

											@Override
											public void run() {
												blockLoc.getBlock().setType(
														Material.AIR);
											}
										},
										Main.getInstance().getConfig()
												.getInt(	"IceAspect.Duration") * 20);
								center.getWorld().playEffect(
										blockLoc.getBlock().getLocation(),
										Effect.STEP_SOUND, 79);
							}
						}
					}
				}

				// unfreeze the player after the duration has ended
				if (elapsed > maxTicks) {
					// Clearing the mark releases the player for the move and damage handlers. Ice
					// placed on the last runs is removed on its own schedule, so it can remain
					// after this point.
					frozenPlayers.remove(player);
					this.cancel();
				}
			}
		};
		freezeProcess.runTaskTimer(Main.getInstance(), 0, 5);
	}

	// if a player is frozen, cancel all moving
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		if (frozenPlayers.get(event.getPlayer()) != null
				&& frozenPlayers.get(event.getPlayer()) == true) {
			event.setCancelled(true);
		}
	}
}

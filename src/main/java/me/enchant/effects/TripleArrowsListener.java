package me.enchant.effects;

import me.enchant.main.Main;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.MetadataUtil;
import me.enchant.util.VectorUtil;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class TripleArrowsListener implements Listener {
	// shoot angle for the left and right arrows;
	int leftAngle = 0 - Main.getInstance().getConfig().getInt("TripleArrows.Angle");
	/**
	 * Read once when the listener is built, so changes to the config need a new instance to take
	 * effect.
	 */
	int rightAngle = Main.getInstance().getConfig().getInt("TripleArrows.Angle");

	// left, middle and right arrow
	private int[] angles = { leftAngle, 0, rightAngle };

	/**
	 * 
	 * @param location
	 *            Location of shooter
	 * @param velocity
	 *            The direction of the middle arrow
	 */

	
	public void shootTripleArrows(Player player ,Location location, Vector velocity, double speed) {
		// normalize changes the passed vector in place, and the caller's direction is altered with
		// it.
		velocity.normalize(); // Make sure the vector has length 1, so we can
								// work with it

		// Set the starting height of the arrows to around head height
		final double height = 1.5;
		// This also moves the caller's Location in place.
		location.add(0, height, 0);

		// The horizontal facing direction, which allows us to get vectors
		// with a different direction
		Vector dirY = new Location(location.getWorld(), 0, 0, 0,
				location.getYaw(), 0).getDirection().normalize();

		for (int angle : angles) {
			Vector vec;
			if (angle != 0) { // This allows us to have a non-zero angle arrow
				vec = VectorUtil.rotateAroundY(dirY,
						angle);

				// Scale the rotated vector by its horizontal length and
				// take it relative to the facing direction, then add it to
				// the middle direction
				vec.multiply(Math.sqrt(vec.getX() * vec.getX() + vec.getZ()
						* vec.getZ())).subtract(dirY);
				vec = velocity.clone().add(vec).normalize();

			} else {
				vec = velocity.clone(); // The middle arrow has no angle
										// so we can use this instead
			}

			// Spawn an arrow
			Arrow arrow = location.getWorld().spawn(location,
					Arrow.class);

			// Set the player as the shooter
			arrow.setShooter(player);

			// Launch it
			arrow.setVelocity(vec.clone().multiply(speed));
		}
	}

	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		if (event.getEntity() instanceof Player) {
			
			if (event.getBow() != null) {
				if (event.getBow().getItemMeta().hasLore()) {
					if (EnchantLoreChecker.hasEnchantLore(
							event.getBow(), "Triple Arrows")) {
						ItemStack bow = event.getBow();
						
						
						if(MetadataUtil.isCooldownOver((Player)event.getEntity(), "TripleArrows") && (Main.getInstance().worldGuard==null || WorldGuardUtil.isPvpAllowed((Player)event.getEntity()))){
							for (String lore : bow.getItemMeta().getLore()) {
								if (lore.startsWith(ChatColor.GRAY + "Triple Arrows ")) {
									// scan all player invent for arrows
									Player player = (Player) event.getEntity();
									// Only the first stack of three or more plain arrows is used;
									// the return below stops the scan.
									for (ItemStack item : player.getInventory()
											.getContents()) {
										// can only shoot triple arrows if player has at
										// least 3 arrows
										if (item != null
												&& item.isSimilar(new ItemStack(
														Material.ARROW))) {
											if (item.getAmount() >= 3) {
												// get remainig items
												int amount = item.getAmount() - 3;
												// use up arrows unless the player is in
												// creative or infinity is allowed on this bow
												if (player.getGameMode() != GameMode.CREATIVE
														&& !(event
																.getBow()
																.containsEnchantment(													Enchantment.ARROW_INFINITE) && Main
																.getInstance().getConfig()
																.getBoolean(													"TripleArrows.Allow-Infinity"))) {
													// remove item if amount is 0
													if (amount <= 0) {
														// Only this stack's slot is emptied; an equal stack
														// elsewhere stays.
														player.getInventory().setItem(player.getInventory().first(item), null);
													}
													// if the leftover arrow is >= 1
													if (amount >= 1) {
														// set the amount
														item.setAmount(amount);
													}
												}
												// shoot the arrows
												shootTripleArrows(player, player.getLocation(), player.getLocation().getDirection(), event.getForce()*2.5);

												// cancel event
												event.setCancelled(true);
												// put the player on triple arrow cooldown
												MetadataUtil.setCooldown(player,
														"TripleArrows", Main.getInstance().getConfig().getInt(														"TripleArrows.Delay"));
												// The normal shot is cancelled and replaced by the
												// three spawned arrows, and the cooldown is applied.
												return;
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
}

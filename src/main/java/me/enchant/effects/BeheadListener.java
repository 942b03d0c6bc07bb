/*
 * Drops the victim's head when a player kills another player with an axe that carries the Behead
 * enchantment as lore. If WorldGuard is loaded and the attacker's location does not allow PvP, the
 * kill is skipped. For each lore line that starts with gray "Behead", the text after it is the
 * Roman-numeral level, and that level selects the drop chance under Behead.Chance. A roll below
 * that chance drops a skull from createSkull at the victim's location.
 */
package me.enchant.effects;

import java.util.ArrayList;
import java.util.Random;

import me.enchant.main.Main;
import me.enchant.util.EnchantLoreChecker;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.RomanNumerals;
import me.enchant.util.WorldGuardUtil;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class BeheadListener implements Listener {

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		// The dead entity and its killer must both be players, so mob deaths and kills by
		// non-players do nothing.
		if (!(event.getEntity() instanceof Player)
				|| !(event.getEntity().getKiller() instanceof Player)) {
			return;
		}
		Player attacker = event.getEntity().getKiller();
		if (Main.getInstance().worldGuard != null && !WorldGuardUtil.isPvpAllowed(attacker)) {
			return;
		}
		Player victim = ((Player) event.getEntity());
		ItemStack hand = attacker.getItemInHand();
		if (hand == null || !(hand.getType().toString().contains("_AXE"))) {
			return;
		}
		if (!EnchantLoreChecker.hasEnchantLore(hand, "Behead")) {
			return;
		}
		for (String lore : PlayerItemUtil.getHeldItem(attacker).getItemMeta()
				.getLore()) {
			if (lore.startsWith(ChatColor.GRAY + "Behead")) {

				// Stripping the prefix leaves only the level: gray "Behead II" gives "II", and its
				// parsed value completes the config key.
				String level = lore.replace(ChatColor.GRAY + "Behead ", "");

				Random random = new Random();
				// nextInt(100) gives 0..99 and the test is <, so a configured chance of 10 fires
				// on 10 of 100 rolls, and 0 never fires.
				int roll = random.nextInt(100);
				int percent = Main
						.getInstance()
						.getConfig()
						.getInt("Behead.Chance."
								+ RomanNumerals.parseSmallRoman(level));

				if (roll < percent) {
					victim.getWorld().dropItem(victim.getLocation(),
							createSkull(victim));

				}

			}
		}

	}

	/**
	 * Plays the block's step-sound effect, breaks the block, then recurses into each BlockFace
	 * neighbour while the material still equals original. A broken block no longer has that
	 * material, so the recursion does not break it again.
	 */
	public void breakConnected(Block toBreak, Material original) {
		if (toBreak.getType() != original)
			return;
		toBreak.getWorld().playEffect(toBreak.getLocation(), Effect.STEP_SOUND,
				toBreak.getTypeId());
		toBreak.breakNaturally();
		for (BlockFace bf : BlockFace.values()) {
			breakConnected(toBreak.getRelative(bf), original);
		}
	}

	public static ItemStack createSkull(Player p) {
		ArrayList<String> lore = new ArrayList<String>();
		// Damage value 3 selects the player-head variant of SKULL_ITEM.
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + p.getName() + "'s Skull");
		lore.add(ChatColor.AQUA + "Name: " + ChatColor.WHITE + p.getName());
		meta.setLore(lore);
		// Setting the owner makes the skull show that player's skin.
		meta.setOwner(p.getName());
		skull.setItemMeta(meta);
		return skull;
	}
}

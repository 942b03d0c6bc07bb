/*
 * Checks that the plugin keeps its combat and block enchants off where WorldGuard forbids them. It
 * uses one region, spawn, that covers blocks 0 to 50 on x and z, denies PVP and has no members, so
 * no player can build there. Dodge.Chance.1 and Spider.Chance.1 are set to 100, so an effect that
 * fails to appear inside the region is not down to chance.
 */
package me.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldGuardTest extends PluginHarness {
	static World world;

	/** WorldGuard loads before the plugin; a region from 0,0,0 to 50,255,50 denies PVP and has no members. */
	@BeforeAll
	static void startServer() throws Exception {
		start("worldguard", true);
		world = server.getWorld();
		ProtectedRegion spawn = new ProtectedRegion("spawn", new Location(world, 0, 0, 0), new Location(world, 50, 255, 50));
		spawn.setFlag(DefaultFlag.PVP, StateFlag.State.DENY);
		((WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard")).getRegionManager(world).addRegion(spawn);
		plugin.getConfig().set("Dodge.Chance.1", 100);
		plugin.getConfig().set("Spider.Chance.1", 100);
	}

	/**
	 * The 0.5 offsets centre the player in block x, 64, 10, which is inside the region for any x
	 * from 0 to 50.
	 */
	static Player at(String name, int x) {
		Player player = server.join(name);
		player.teleport(new Location(world, x + 0.5, 64, 10.5));
		return player;
	}

	@Test
	void noCombatEnchantWhereRegionsDenyPvp() {
		Player attacker = at("Guarded", 10);
		Player victim = at("Safe", 12);
		victim.getInventory().setChestplate(enchanted(Material.IRON_CHESTPLATE, "Dodge I"));
		attacker.setItemInHand(enchanted(Material.IRON_SWORD, "Spider I", "Lifesteal V"));
		attacker.setHealth(10);
		// Both players stand inside the PVP-denied region, so no enchant effect may show.
		assertFalse(hit(attacker, victim, 4).isCancelled());
		assertEquals(Material.AIR, world.getBlockAt(12, 64, 10).getType());
		assertEquals(10, attacker.getHealth());

		// Only the attacker leaves the region; the victim stays inside at x 12, yet the hit is now
		// cancelled.
		attacker.teleport(new Location(world, 100.5, 64, 10.5));
		assertTrue(hit(attacker, victim, 4).isCancelled());
	}

	@Test
	void noBlockEnchantWhereThePlayerCannotBuild() {
		Player player = at("Visitor", 20);
		player.getInventory().setBoots(enchanted(Material.IRON_BOOTS, "Frozen I"));
		world.getBlockAt(20, 63, 10).setType(Material.WATER);
		call(new PlayerMoveEvent(player, player.getLocation(), player.getLocation()));
		assertEquals(Material.WATER, world.getBlockAt(20, 63, 10).getType());

		player.setItemInHand(enchanted(Material.DIAMOND_SPADE, "Hot Digger I"));
		world.getBlockAt(21, 64, 10).setType(Material.SAND);
		assertFalse(call(new BlockBreakEvent(world.getBlockAt(21, 64, 10), player)).isCancelled());

		player.setItemInHand(enchanted(Material.DIAMOND_PICKAXE, "Hot Pickaxe I"));
		world.getBlockAt(22, 64, 10).setType(Material.GOLD_ORE);
		assertFalse(call(new BlockBreakEvent(world.getBlockAt(22, 64, 10), player)).isCancelled());
		assertEquals(0, player.getItemInHand().getDurability());
	}
}

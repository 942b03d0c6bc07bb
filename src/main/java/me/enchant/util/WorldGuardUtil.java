/*
 * Asks WorldGuard about the region set at a player's location, through the WorldGuard handle kept
 * on Main.
 */
package me.enchant.util;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import me.enchant.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WorldGuardUtil {

	public static boolean isPvpAllowed(Player player){
		RegionManager regionManager = Main.getInstance().worldGuard.getRegionManager(player.getWorld());
		ApplicableRegionSet set = regionManager.getApplicableRegions(player.getLocation());
		// Only an explicit DENY on the PVP flag blocks; an unset flag or ALLOW allows.
		if (set.getFlag(DefaultFlag.PVP) != null){
			if (set.getFlag(DefaultFlag.PVP).equals(StateFlag.State.DENY)){
				return false;
			}
				return true;
			}
		return true;
	}
	
	public static boolean canBuild(Player player){
		// Building is allowed with no region check when the handle is null or the WorldGuard
		// plugin is missing or disabled; otherwise the region set decides for the wrapped player.
		if (Main.getInstance().worldGuard == null){
			return true;
		}
		
		if (Bukkit.getServer().getPluginManager().getPlugin("WorldGuard") != null && Bukkit.getServer().getPluginManager().isPluginEnabled("WorldGuard")){
			LocalPlayer localPlayer = Main.getInstance().worldGuard.wrapPlayer(player);
			RegionManager regionManager = Main.getInstance().worldGuard.getRegionManager(player.getWorld());
			ApplicableRegionSet set = regionManager.getApplicableRegions(player.getLocation());
			if (set.canBuild(localPlayer)){
				return true;
			}
			return false;
		}
		return true;
	
	}
	
}

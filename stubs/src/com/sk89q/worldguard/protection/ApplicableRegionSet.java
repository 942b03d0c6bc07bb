/* Stand-in for WorldGuard 6's set of regions at a place: a denial in any of them wins, and building needs membership of all. */
package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet {
	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}

	/** DENY when a region denies, ALLOW when one allows, null when none sets the flag. */
	public StateFlag.State getFlag(StateFlag flag) {
		StateFlag.State state = null;
		// Priority is ignored here; WorldGuard lets higher-priority regions override.
		for (ProtectedRegion region : regions) {
			StateFlag.State value = region.getFlag(flag);
			if (value == StateFlag.State.DENY) {
				return value;
			}
			if (value != null) {
				state = value;
			}
		}
		return state;
	}

	public boolean canBuild(LocalPlayer player) {
		for (ProtectedRegion region : regions) {
			if (!region.isMember(player.getName())) {
				return false;
			}
		}
		return true;
	}
}

/* Stand-in for WorldGuard 6's region manager: the regions of one world. */
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class RegionManager {
	private final List<ProtectedRegion> regions = new ArrayList<>();

	/**
	 * A repeated id adds a second region here; WorldGuard replaces the earlier one.
	 */
	public void addRegion(ProtectedRegion region) {
		regions.add(region);
	}

	public ApplicableRegionSet getApplicableRegions(Location location) {
		List<ProtectedRegion> applicable = new ArrayList<>();
		for (ProtectedRegion region : regions) {
			if (region.contains(location)) {
				applicable.add(region);
			}
		}
		return new ApplicableRegionSet(applicable);
	}
}

/* Stand-in for a WorldGuard 6 region: a box of blocks with its flags and members. */
package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sk89q.worldguard.protection.flags.StateFlag;

import org.bukkit.Location;

public class ProtectedRegion {
	private final String id;
	private final Location min;
	private final Location max;
	private final Map<StateFlag, StateFlag.State> flags = new HashMap<>();
	private final Set<String> members = new HashSet<>();

	public ProtectedRegion(String id, Location min, Location max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	/**
	 * Real WorldGuard regions hold no world; this one also compares the location's World object
	 * with min's.
	 */
	public boolean contains(Location location) {
		return location.getWorld() == min.getWorld() && between(location.getBlockX(), min.getBlockX(), max.getBlockX())
				&& between(location.getBlockY(), min.getBlockY(), max.getBlockY())
				&& between(location.getBlockZ(), min.getBlockZ(), max.getBlockZ());
	}

	private static boolean between(int value, int low, int high) {
		return value >= low && value <= high;
	}

	public void setFlag(StateFlag flag, StateFlag.State state) {
		flags.put(flag, state);
	}

	public StateFlag.State getFlag(StateFlag flag) {
		return flags.get(flag);
	}

	public void addMember(String name) {
		members.add(name.toLowerCase());
	}

	public boolean isMember(String name) {
		return members.contains(name.toLowerCase());
	}
}

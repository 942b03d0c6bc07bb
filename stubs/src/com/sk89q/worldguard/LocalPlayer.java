/* Stand-in for WorldGuard 6's wrapped player (WorldGuard is not served by any registry here). */
package com.sk89q.worldguard;

public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

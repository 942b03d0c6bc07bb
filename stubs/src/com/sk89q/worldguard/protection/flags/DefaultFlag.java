/* Stand-in for WorldGuard 6's built-in flags: the one the plugin reads. */
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {
	public static final StateFlag PVP = new StateFlag("pvp");
}

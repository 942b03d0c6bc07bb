/* Stand-in for Bukkit's sprint toggle event: called before the player's sprinting state changes. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerToggleSprintEvent extends Event implements Cancellable {
	private final Player player;
	private final boolean sprinting;
	private boolean cancelled;

	public PlayerToggleSprintEvent(Player player, boolean sprinting) {
		this.player = player;
		this.sprinting = sprinting;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}

/* Stand-in for a Bukkit player: movement state, sounds (a renderer's work: none are played) and clickable chat. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;

public class Player extends HumanEntity {
	private final Server server;
	private float walkSpeed = 0.2f;
	private float flySpeed = 0.1f;
	private boolean flying;
	private boolean sprinting;
	private final Spigot spigot = new Spigot();

	public Player(Server server, String name, Location location) {
		super(name, location);
		this.server = server;
	}

	public boolean isOnline() {
		return server.getPlayer(getName()) == this;
	}

	public void updateInventory() {
	}

	public void playSound(Location location, String sound, float volume, float pitch) {
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float walkSpeed) {
		// Takes any value; Bukkit throws outside -1 to 1.
		this.walkSpeed = walkSpeed;
	}

	public float getFlySpeed() {
		return flySpeed;
	}

	public void setFlySpeed(float flySpeed) {
		this.flySpeed = flySpeed;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		// Never throws; Bukkit does if flight isn't allowed.
		this.flying = flying;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		private final List<BaseComponent> received = new ArrayList<>();

		/** The player receives the components' text, as their chat shows it; the components are kept with their click events. */
		public void sendMessage(BaseComponent... components) {
			received.addAll(Arrays.asList(components));
			Player.this.sendMessage(BaseComponent.toLegacyText(components));
		}

		public List<BaseComponent> getReceived() {
			return received;
		}
	}
}

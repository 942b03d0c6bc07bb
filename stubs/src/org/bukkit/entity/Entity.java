/* Stand-in for a Bukkit entity: where it is, how it moves, and the metadata that plugins put on it. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean onGround;
	private boolean dead;
	private final Map<String, MetadataValue> metadata = new HashMap<>();

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public boolean isOnGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	/** Dead once removed; the stand-in moves nothing, so only remove() ends an entity. */
	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.containsKey(key) ? new ArrayList<>(Collections.singletonList(metadata.get(key))) : new ArrayList<MetadataValue>();
	}

	/**
	 * One value per key here, whatever plugin set it; Bukkit keeps one per plugin.
	 */
	public void setMetadata(String key, MetadataValue value) {
		metadata.put(key, value);
	}

	/**
	 * Ignores the plugin, unlike Bukkit, which removes only that plugin's value.
	 */
	public void removeMetadata(String key, Plugin owningPlugin) {
		metadata.remove(key);
	}
}

/* Stand-in for a Bukkit arrow: its shooter and flight. */
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
	private LivingEntity shooter;

	public Arrow(Location location) {
		super(location);
	}

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}
}

package me.enchant.util;

import org.bukkit.util.Vector;

public class VectorUtil {

	/**
	 * A new vector, the given one turned about the Y axis by angle degrees.
	 */
	public static Vector rotateAroundY(Vector vector, double angle) {
		double radians = Math.toRadians(angle);
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		// Y and the length stay as they were. E.g. (1, 0, 0) at 90 degrees gives x = 0, z = -1, so
		// (0, 0, -1).
		return new Vector(vector.getX() * cos + vector.getZ() * sin, vector.getY(), vector.getZ() * cos - vector.getX() * sin);
	}
}

package me.enchant.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Reaches the server internals by reflection, for the version that the running server's class package names.
 */
public class NmsReflection {

	public static Class<?> getNmsClass(String name) throws ClassNotFoundException {
		// The server class sits in org.bukkit.craftbukkit.<version>, e.g. v1_12_R1.
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		return Class.forName("net.minecraft.server." + version + "." + name);
	}

	public static void sendPacket(Player player, Object packet) throws Exception {
		Object handle = player.getClass().getMethod("getHandle").invoke(player);
		Object connection = handle.getClass().getField("playerConnection").get(handle);
		// getMethod matches parameter types exactly, so the lookup names the Packet class, not the
		// packet's own class.
		connection.getClass().getMethod("sendPacket", getNmsClass("Packet")).invoke(connection, packet);
	}
}

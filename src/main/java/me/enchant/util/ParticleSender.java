package me.enchant.util;

import java.lang.reflect.Constructor;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Passes the EnumParticle constant of that name to the packet's full constructor; data is the
 * speed and duration the particle count.
 */
public class ParticleSender {

	@SuppressWarnings("deprecation")
	public static void sendParticles(Player player,String name, Location loc, int data, int duration) {
		try {
			Class<?> particle = NmsReflection.getNmsClass("EnumParticle");
			Constructor<?> titleConstructor = NmsReflection.getNmsClass("PacketPlayOutWorldParticles").getConstructor(particle, boolean.class,
					float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
			Object packet = titleConstructor.newInstance(particle.getMethod("valueOf", String.class).invoke(null, name),true,(float) loc.getX(),(float) loc.getY(),(float) loc.getZ(), 0f, 0f, 0f, (float) data, duration, new int[0]);			
			NmsReflection.sendPacket(player, packet);
		    } catch (Exception e1) {
			      e1.printStackTrace();
		}
		
	}
}

package me.enchant.util;

import java.lang.reflect.Constructor;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Passes the EnumParticle constant of that name to the packet's full constructor; data is the
 * speed and count the particle count.
 */
public class ParticleSender {

	@SuppressWarnings("deprecation")
	public static void sendParticles(Player player,String name, Location loc, int data, int count) {
		try {
			Class<?> particle = NmsReflection.getNmsClass("EnumParticle");
			Constructor<?> particleConstructor = NmsReflection.getNmsClass("PacketPlayOutWorldParticles").getConstructor(particle, boolean.class,
					float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
			Object packet = particleConstructor.newInstance(particle.getMethod("valueOf", String.class).invoke(null, name),true,(float) loc.getX(),(float) loc.getY(),(float) loc.getZ(), 0f, 0f, 0f, (float) data, count, new int[0]);			
			NmsReflection.sendPacket(player, packet);
		    } catch (Exception e1) {
			      e1.printStackTrace();
		}
		
	}
}

package me.enchant.util;

import java.lang.reflect.Constructor;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Passes the EnumParticle class itself, not a constant, to the first public constructor. This
 * depends on that constructor's parameter order.
 */
public class ParticleSender {

	@SuppressWarnings("deprecation")
	public static void sendParticles(Player player,String name, Location loc, int data, int duration) {
		try {
			Constructor[] titleConstructor = NmsReflection.getNmsClass("PacketPlayOutWorldParticles").getConstructors();
			Object packet = titleConstructor[0].newInstance(NmsReflection.getNmsClass("EnumParticle"),true,loc.getX(),loc.getY(),loc.getZ(), 0, 0, 0, data, duration);			
			NmsReflection.sendPacket(player, packet);
		    } catch (Exception e1) {
			      e1.printStackTrace();
		}
		
	}
}

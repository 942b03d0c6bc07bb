/* Stand-in for CraftBukkit's player: its handle is the server-side player whose connection takes the packets sent to it. */
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(Server server, String name, Location location) {
		super(server, name, location);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}

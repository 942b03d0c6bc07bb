/* Stand-in for the server internals' player: only the connection that packets go through. */
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {
	public final PlayerConnection playerConnection = new PlayerConnection();
}

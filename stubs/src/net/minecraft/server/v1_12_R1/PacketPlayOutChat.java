/* Stand-in for the server internals' chat packet, as 1.12 builds it. */
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutChat implements Packet {
	public final IChatBaseComponent component;
	public final ChatMessageType type;

	public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type) {
		this.component = component;
		this.type = type;
	}
}

/* Stand-in for the server internals' title packet, with its action enum as its one nested class. */
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutTitle implements Packet {
	public enum EnumTitleAction {
		TITLE, SUBTITLE, TIMES, CLEAR, RESET
	}

	public final EnumTitleAction action;
	public final IChatBaseComponent component;

	/**
	 * Fade times are dropped here; the real packet keeps them.
	 */
	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component, int fadeIn, int stay, int fadeOut) {
		this.action = action;
		this.component = component;
	}
}

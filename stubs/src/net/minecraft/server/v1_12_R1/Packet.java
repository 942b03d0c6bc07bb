/* Stand-in for the server internals' packet type (Minecraft's own server is not rebuilt). */
package net.minecraft.server.v1_12_R1;

public interface Packet {
}

/* Stand-in for CraftBukkit's server class: its package carries the server internals' version, as NmsReflection reads it. */
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;

import org.bukkit.Server;

public class CraftServer extends Server {
	public CraftServer(File folder) {
		super(folder);
	}
}

/* Stand-in for Bukkit's metadata value. */
package org.bukkit.metadata;

public interface MetadataValue {
	Object value();

	long asLong();
}

/* Stand-in for Bukkit's fixed metadata value. */
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Object value;

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		this.value = value;
	}

	@Override
	public Object value() {
		return value;
	}

	@Override
	public long asLong() {
		// A numeric string gives 0 here, where Bukkit parses it into a number.
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}

/*
 * Wraps Bukkit entity metadata, with the plugin as owner, for cooldowns and markers on players. A
 * cooldown stores its expiry time in milliseconds and is cleared by the first check that finds it
 * has passed. A marker or flag is judged only by whether its key is present.
 */
package me.enchant.util;

import me.enchant.main.Main;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class MetadataUtil {

	public static final MetadataValue createMetadataValue(Object value) {
		return new FixedMetadataValue(Main.getInstance(),value);
	}
	
	public static final MetadataValue getMetadataValue(LivingEntity livingEntity, String metadata) {
		// Takes the first value attached under the key, so the key must be present.
		return livingEntity.getMetadata(metadata).get(0);
	}

	public static final void removeMetadata(LivingEntity livingEntity, String metadata) {
		livingEntity.removeMetadata(metadata, Main.getInstance());
	}

	public static final boolean isCooldownOver(Player player, String metadata) {
		if (!player.hasMetadata(metadata))
			return true;

		long expired = getMetadataValue(player, metadata).asLong();
		long time = System.currentTimeMillis();

		if (time < expired)
			return false;

		player.removeMetadata(metadata, Main.getInstance());
		return true;
	}

	public static final void setCooldown(Player player, String metadata, long cooldown) {
		// The cooldown is in seconds: a cooldown of 5 set at time T stores T plus 5000
		// milliseconds, and isCooldownOver returns false until the clock reaches that value.
		long cd = cooldown * 1000;
		long expired = System.currentTimeMillis() + cd;

		player.setMetadata(metadata, createMetadataValue(expired));
	}

	public static final void setMarker(Player player, String metadata) {
		// The stored value is the key itself, and hasMarker checks only whether the key is
		// present.
		if (!player.hasMetadata(metadata))
			player.setMetadata(metadata, createMetadataValue(metadata));
	}

	public static final void removeMarker(Player player, String metadata) {
		if (player.hasMetadata(metadata))
			player.removeMetadata(metadata, Main.getInstance());
	}


	public static final boolean hasMarker(Player player, String metadata) {
		if (!player.hasMetadata(metadata))
			return false;

		return true;
	}

	public static void setFlag(Player player, String metadata, boolean flag) {
		player.setMetadata(metadata, createMetadataValue(flag));
	}

	public static final void clearMarker(Player player, String metadata) {
		MetadataUtil.removeMarker(player, metadata);
	}
}

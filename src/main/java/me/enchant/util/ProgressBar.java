/*
 * Draws a 20-block bar in the action bar, green for the share current/start and red for the rest,
 * followed by a percentage.
 */
package me.enchant.util;

import org.apache.commons.lang.StringUtils;
import org.bukkit.entity.Player;

public class ProgressBar {
	public static final String GREEN_PREFIX = "§a&l";
	public static final String RED_PREFIX = "§c&l";
	public static final double BAR_LENGTH = 20;

	public static void sendProgressBar(Player player, double currentValue, double startValue) {
		double progress = (currentValue/startValue)*BAR_LENGTH;
		String output = GREEN_PREFIX+StringUtils.repeat("█", (int) progress)+RED_PREFIX+StringUtils.repeat("█",(int)(BAR_LENGTH-progress));
		// The cast binds before the multiply, so 1 of 3 gives 6 green blocks, 13 red blocks and
		// 30%.
		MessageSender.sendChat(player, "&7&l[" + output + "&7&l] &6&l" +(int) progress*5 + "%");
	}
}

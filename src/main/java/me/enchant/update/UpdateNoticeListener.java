/*
 * When a player with ac.admin, or an operator, joins and Main.hasUpdate reports a new version,
 * sends two chat lines pointing to /ac update.
 */
package me.enchant.update;

import me.enchant.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateNoticeListener implements Listener{
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		if (e.getPlayer().hasPermission("ac.admin") || e.getPlayer().isOp()) {
			if (Main.hasUpdate()) {
				e.getPlayer().sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + "New version of Allure Enchants is Avaible !" );
				e.getPlayer().sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + "Type /ac update to update plugin !" );
			}
		}
	}
}

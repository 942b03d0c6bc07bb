/*
 * Freezes a player for a number of seconds. Walk and fly speed drop to zero, flight stops, and the
 * listener methods cancel the player's attacks, interactions and upward moves while the player is
 * in the shared frozenPlayers map. A repeating task counts down once a second and warns during the
 * last three seconds. It then restores the captured speeds and flight and removes the map entry.
 */
package me.enchant.util;

import java.util.HashMap;

import me.enchant.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerFreezer implements Listener {
	static HashMap<Player,Boolean> frozenPlayers = new HashMap<>();
	
	public static void freezePlayer(Player player,int duration) {
		// A player who is already frozen stays on the running freeze, whose timer restores the
		// speeds that were captured before it.
		if (frozenPlayers.containsKey(player)) {
			return;
		}
		frozenPlayers.put(player, true);	
		
		float walkspeed = player.getWalkSpeed();
		float flyspeed = player.getFlySpeed();
		boolean fly = player.isFlying();
		
		player.setWalkSpeed(0f);
		player.setFlySpeed(0f);
		
		player.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+"You cant move for a while !");
		
		if (fly) {
			player.setFlying(false);
		}
		
		new BukkitRunnable() {
			// The task first runs with no delay and then every 20 ticks, and it decrements before
			// its checks. So duration 5 warns at 3, 2 and 1 and unfreezes on the fifth run, about
			// four seconds in.
			int remaining = duration;

			@Override
			public void run() {
	            remaining--; 
	            
                if (remaining >= 1 && remaining <= 3) {
                	player.sendMessage(ChatColor.GOLD+"[AC] "+ChatColor.WHITE+"You will unfreeze in "+remaining+" seconds");
                }
	            
	            if (remaining <= 0) {
	            	// Leaving the map first stops the listeners from cancelling events.
	            	frozenPlayers.remove(player);
	        		player.setWalkSpeed(walkspeed);
	        		player.setFlySpeed(flyspeed);
	        		if (fly) {
	        			player.setFlying(true);
	        		}
	                cancel();
	            }
			}
			
		}.runTaskTimer(Main.getInstance(), 0, 20);
						
	}
	
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            // Only a damager that is a frozen player has the hit cancelled; damage a frozen player
            // takes is left alone.
            if (frozenPlayers.get(event.getDamager()) != null) {
                if (frozenPlayers.get(event.getDamager())) {
                    event.setCancelled(true);
                }
            }
        }
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
    	Player p = event.getPlayer();
        if (frozenPlayers.get(p) != null) {
            if (frozenPlayers.get(p)) {
                event.setCancelled(true);
            }
        }
    }
    
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Only moves that raise the player's height, such as jumps, are cancelled; level and
        // downward moves pass through.
        if (event.getTo().getY() > event.getFrom().getY()) {
        	Player p = event.getPlayer();
            if (frozenPlayers.get(p) != null) {
                if (frozenPlayers.get(p)) {
                    event.setCancelled(true);
                }
            }
        }
    }
    
	
}

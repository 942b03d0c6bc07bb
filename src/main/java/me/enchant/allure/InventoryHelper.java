/*
 * Rounds a count up to a whole number of 9-slot rows, the size used for inventory menus.
 */
package me.enchant.allure;

import java.util.HashMap;

import me.enchant.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class InventoryHelper implements Listener{
	
	
	public static void cacheConfigKeys(Player player){
		int x = 0;

		HashMap<Integer, String> key = new HashMap<Integer, String>();
		for(String strings : Main.getInstance().getConfig().getKeys(true)){
			if(strings != null){
				x++;
				key.put(x, strings);
			}
		}
		for(int y = x; y <= 0; y--){
			
		}	
		
		
	}

	public static Integer getRowSizeForCount(int item){
		int slot = 0;
		if(item <= 9){
			slot = 9;
		}
		else if(item <= 18){
			slot = 18;
		}
		else if(item <= 27){
			slot = 27;
		}
		else if(item <= 36){
			slot = 36;
		}
		else if(item <= 45){
			slot = 45;
		}
		else if(item <= 54){
			slot = 54;
		}
		else if(item <= 63){
			slot = 63;
		}
		else{
			// Counts above 63 round up to the next multiple of 9: 70 gives (70 + 8) / 9 * 9 = 72.
			slot = (item + 8) / 9 * 9;
		}
		return slot;
	}
	
	
}

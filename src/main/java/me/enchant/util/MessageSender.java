/*
 * Each method builds an NMS packet by reflection and hands it to NmsReflection.sendPacket. Text is
 * escaped by escapeJson and wrapped in a JSON component first. sendTimedChat repeats sendChat
 * through a chain of delayed tasks, and every reflection failure is caught and printed.
 */
package me.enchant.util;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import me.enchant.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Sends action-bar text and titles through NMS reflection. The per-player counts in
 * messageCounts keep a timed message repeating until its total is reached.
 */
public class MessageSender {
	/**
	 * Keyed by player name; a present entry marks a running timed message and holds the ticks it
	 * has covered so far.
	 */
	static final HashMap<String, Integer> messageCounts = new HashMap<>();

	@SuppressWarnings("deprecation")
	public static void sendChat(Player player, String Teks) {
		// Underscores become spaces before & colour codes are converted to section-sign codes.
		String TeksNeu = Teks.replace("_", " ");
		String colored = ChatColor.translateAlternateColorCodes('&', TeksNeu);
		
	    try {
	      // The text is wrapped into a JSON chat component, with quotes and backslashes escaped.
	      Object chat = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\": \"" + escapeJson(colored) + "\"}");
	      Object packet;
	      // Version 12 takes the ChatMessageType constant at index 2, and the other versions take
	      // the byte position 2; both choices select the action bar.
	      if (Main.versions.get("Version") != 12) {
	        Constructor<?> chatConstructor = NmsReflection.getNmsClass("PacketPlayOutChat").getConstructor(NmsReflection.getNmsClass("IChatBaseComponent"), Byte.TYPE);
	        packet = chatConstructor.newInstance(chat, (byte) 2);
	      } else {
	        Constructor<?> chatConstructor = NmsReflection.getNmsClass("PacketPlayOutChat").getConstructor(NmsReflection.getNmsClass("IChatBaseComponent"), NmsReflection.getNmsClass("ChatMessageType"));
	        packet = chatConstructor.newInstance(chat, NmsReflection.getNmsClass("ChatMessageType").getEnumConstants()[2]);
	      }
	      NmsReflection.sendPacket(player, packet);
	    } catch (Exception e1) {
	      e1.printStackTrace();
	    }
	}
	
	/**
	 * Only the first call for a player sends at once. Each later send comes from the delayed task,
	 * which adds 20 to the count and chains another round while the count stays below Waktu minus
	 * 20. For Waktu 60, the text goes out at ticks 0, 10 and 30, and the entry is removed once the
	 * count reaches 40.
	 */
	public static void sendTimedChat(Player player, String Teks, Integer Waktu) {
		
		if(!messageCounts.containsKey(player.getName())) {
			sendChat(player, Teks);
		}
		

		
	    Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				sendChat(player, Teks);
				if (!messageCounts.containsKey(player.getName())) {
		            messageCounts.put(player.getName(), 0);
				}
				int count = messageCounts.get(player.getName());
				int newCount = count + 20;
				
				messageCounts.put(player.getName(), newCount);
				
				if (newCount < Waktu - 20) {
					scheduleChat(player,Teks,Waktu);
				}else {
					messageCounts.remove(player.getName());
				}
			}
	    		
	    },10);
	}
	
	/**
	 * Waits 10 ticks and re-enters sendTimedChat; the count entry exists by then, so that call
	 * skips the immediate send and only schedules the next one.
	 */
	private static void scheduleChat(Player player, String Teks, Integer Waktu) {
	   Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				sendTimedChat(player, Teks, Waktu);
			}	
	   }, 10);	
	}

  public static void sendTitle(Player p, String message)
  {
    try
    {
      Object elem = NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0].getField("TITLE").get(null);
      Object titleValue = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + escapeJson(message) + "\"}");
      Constructor<?> constructor = NmsReflection.getNmsClass("PacketPlayOutTitle").getConstructor(NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0], NmsReflection.getNmsClass("IChatBaseComponent"), Integer.TYPE, Integer.TYPE, Integer.TYPE);
      // The title fades in over 20 ticks, stays for 40 and fades out over 20.
      Object packet = constructor.newInstance(elem, titleValue, 20, 40, 20);
      NmsReflection.sendPacket(p, packet);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  public static void sendSubtitle(Player p, String message)
  {
    try
    {
      // Identical to sendTitle except that the SUBTITLE action constant is chosen.
      Object elem = NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0].getField("SUBTITLE").get(null);
      Object titleValue = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + escapeJson(message) + "\"}");
      Constructor<?> constructor = NmsReflection.getNmsClass("PacketPlayOutTitle").getConstructor(NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0], NmsReflection.getNmsClass("IChatBaseComponent"), Integer.TYPE, Integer.TYPE, Integer.TYPE);
      Object packet = constructor.newInstance(elem, titleValue, 20, 40, 20);
      NmsReflection.sendPacket(p, packet);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  // Escapes backslashes and quotes so the text stays inside the JSON string
  private static String escapeJson(String message)
  {
    // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
    // not doubled again; a null message becomes the text null.
    return String.valueOf(message).replace("\\", "\\\\").replace("\"", "\\\"");
  }
}

package me.enchant.util;

import java.lang.reflect.Constructor;

import org.bukkit.entity.Player;

public class MessageSender2
{
  public static void sendTitle(Player p, String message)
  {
    try
    {
      Object elem = NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0].getField("TITLE").get(null);
      Object titleValue = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", new Class[] { String.class }).invoke(null, new Object[] { "{\"text\":\"" + escapeJson(message) + "\"}" });
      Constructor<?> constructor = NmsReflection.getNmsClass("PacketPlayOutTitle").getConstructor(new Class[] { NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0], NmsReflection.getNmsClass("IChatBaseComponent"), Integer.TYPE, Integer.TYPE, Integer.TYPE });
      Object packet = constructor.newInstance(new Object[] { elem, titleValue, Integer.valueOf(20), Integer.valueOf(40), Integer.valueOf(20) });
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
      Object elem = NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0].getField("SUBTITLE").get(null);
      Object titleValue = NmsReflection.getNmsClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", new Class[] { String.class }).invoke(null, new Object[] { "{\"text\":\"" + escapeJson(message) + "\"}" });
      Constructor<?> constructor = NmsReflection.getNmsClass("PacketPlayOutTitle").getConstructor(new Class[] { NmsReflection.getNmsClass("PacketPlayOutTitle").getDeclaredClasses()[0], NmsReflection.getNmsClass("IChatBaseComponent"), Integer.TYPE, Integer.TYPE, Integer.TYPE });
      Object packet = constructor.newInstance(new Object[] { elem, titleValue, Integer.valueOf(20), Integer.valueOf(40), Integer.valueOf(20) });
      NmsReflection.sendPacket(p, packet);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  // Escapes backslashes and quotes so the text stays inside the JSON string
  static String escapeJson(String message)
  {
    return String.valueOf(message).replace("\\", "\\\\").replace("\"", "\\\"");
  }
}

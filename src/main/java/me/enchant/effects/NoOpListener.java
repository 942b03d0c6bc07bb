/*
 * Registers as a listener but declares no handlers, so it reacts to no event.
 */
package me.enchant.effects;

import org.bukkit.event.Listener;

public class NoOpListener implements Listener {
}

/*
 * Stand-in for Bukkit's plugin manager: loads a plugin from its description (its main class, data folder and
 * commands), enables and disables it, registers listeners by their @EventHandler methods and calls events on them
 * in registration order.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	public Plugin loadPlugin(PluginDescriptionFile description) throws ReflectiveOperationException {
		JavaPlugin plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).newInstance();
		plugin.initialize(description);
		for (Map.Entry<String, List<String>> command : description.getCommands().entrySet()) {
			server.registerCommand(new PluginCommand(command.getKey(), command.getValue(), plugin));
		}
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	/**
	 * This only sets the flag, while Bukkit also cancels the plugin's tasks and unregisters its
	 * listeners, which here go on receiving events.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	public void callEvent(Event event) {
		// EventPriority and ignoreCancelled are not read, so handlers run in registration order,
		// while Bukkit sorts them by priority and skips cancelled events for ignoreCancelled
		// handlers.
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
							+ handler[0].getClass().getName(), e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}
}

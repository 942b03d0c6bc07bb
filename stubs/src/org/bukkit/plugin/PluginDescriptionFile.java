/* Stand-in for Bukkit's plugin.yml reader: name, version, main class, and each command with its aliases. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, List<String>> commands = new LinkedHashMap<>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	public PluginDescriptionFile(InputStream stream) {
		this(new Yaml().<Map<String, Object>>load(stream));
	}

	@SuppressWarnings("unchecked")
	private PluginDescriptionFile(Map<String, Object> map) {
		// A missing key becomes the string "null" here, while Bukkit throws
		// InvalidDescriptionException.
		this(String.valueOf(map.get("name")), String.valueOf(map.get("version")), String.valueOf(map.get("main")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) map.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
				List<String> names = new ArrayList<>();
				if (aliases instanceof List) {
					for (Object alias : (List<Object>) aliases) {
						names.add(alias.toString());
					}
				} else if (aliases != null) {
					names.add(aliases.toString());
				}
				commands.put(command.getKey(), names);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	/** Each command's name with its aliases. */
	public Map<String, List<String>> getCommands() {
		// Bukkit's map gives each command's whole property map, not only its aliases.
		return commands;
	}
}

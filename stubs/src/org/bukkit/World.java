/* Stand-in for a Bukkit world: a material at each block (AIR where none was set) and the entities spawned or dropped in it. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final Spigot spigot = new Spigot();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(key(x, y, z));
		return type == null ? Material.AIR : type;
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(key(x, y, z), type);
	}

	private static List<Integer> key(int x, int y, int z) {
		List<Integer> key = new ArrayList<>();
		key.add(x);
		key.add(y);
		key.add(z);
		return key;
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Item dropItem(Location location, ItemStack item) {
		Item dropped = new Item(location, item.clone());
		entities.add(dropped);
		return dropped;
	}

	/**
	 * The offset is a fixed 0.5 on each axis here; the real server scatters the drop randomly
	 * within the block.
	 */
	public Item dropItemNaturally(Location location, ItemStack item) {
		return dropItem(location.clone().add(0.5, 0.5, 0.5), item);
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> T spawn(Location location, Class<T> type) {
		if (type != Arrow.class) {
			throw new IllegalArgumentException("The stand-in world spawns only arrows, not " + type.getSimpleName());
		}
		Arrow arrow = new Arrow(location.clone());
		entities.add(arrow);
		return (T) arrow;
	}

	public void playEffect(Location location, Effect effect, int data) {
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ,
				float speed, int particleCount, int radius) {
		}
	}
}

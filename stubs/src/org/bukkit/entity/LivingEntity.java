/* Stand-in for a Bukkit living entity: health, damage, death and potion effects. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private double health = 20;
	private double maxHealth = 20;
	private Player killer;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public LivingEntity(Location location) {
		super(location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		}
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	public void damage(double amount) {
		damage(amount, null);
	}

	/** Takes the damage; a player who deals the killing blow is the killer, and the death is called as an event. */
	public void damage(double amount, Entity source) {
		if (health <= 0) {
			return;
		}
		if (source instanceof Player) {
			killer = (Player) source;
		}
		// No damage event is called, unlike Bukkit's damage.
		health = Math.max(0, health - amount);
		if (health == 0) {
			Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<ItemStack>()));
		}
	}

	public Player getKiller() {
		return killer;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Replaces any effect of that type and gives true; Bukkit, unless forced, keeps an
		// existing one and gives false.
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}
}

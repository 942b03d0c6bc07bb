/* Stand-in for Bukkit's world effects (a renderer's work: the stand-in world plays none). */
package org.bukkit;

public enum Effect {
	STEP_SOUND, EXPLOSION_LARGE, MOBSPAWNER_FLAMES, COLOURED_DUST
}

/*
 * Cancels breaking of packed ice blocks registered in a shared static set, which addProtectedBlock
 * and removeProtectedBlock maintain; a registered block that is no longer packed ice can be
 * broken.
 */
package me.enchant.allure;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class PackedIceProtection implements Listener {
    public static Set<Block> protectedBlocks = new HashSet<>();

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (event.getBlock().getType() == Material.PACKED_ICE && protectedBlocks.contains(event.getBlock())) {
            event.setCancelled(true); // Cancel the block breaking
        }
    }

    public static void addProtectedBlock(Block block) {
        protectedBlocks.add(block);
    }

    public static void removeProtectedBlock(Block block) {
        protectedBlocks.remove(block);
    }
}

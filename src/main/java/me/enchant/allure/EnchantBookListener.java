/*
 * Reacts to inventory clicks where the cursor holds a named, lored enchanted book and the clicked
 * slot holds an item. The book's lore is split into one "Type" line and enchant lines; for type
 * "Sword" on one of the sword materials, setEnchantLore appends the enchant lines to the item's
 * lore, decrementItem uses up one book, and the click is cancelled. applyBookToItem is a separate
 * routine that applies only the book's first lore line and replaces an existing line for the same
 * enchant name.
 */
package me.enchant.allure;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantBookListener implements Listener {

    /**
     * Materials accepted for "Sword" books; the clicked item must match one of these five exactly.
     */
    Material[] swordTypes = {
        Material.WOOD_SWORD, Material.DIAMOND_SWORD, Material.GOLD_SWORD, Material.IRON_SWORD, Material.STONE_SWORD
    };

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        // Both the cursor and the clicked slot must hold something, and the cursor item must be an
        // enchanted book; any other click is left untouched.
        if (event.getCursor() == null || event.getCursor().getType() == Material.AIR) return;
        if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) return;
        if (event.getCursor().getType() != Material.ENCHANTED_BOOK) return;

        ItemStack book = event.getCursor();
        // Only books with both a display name and lore are handled, such as the "Custom Enchant"
        // books EnchantCommand gives out; plain enchanted books pass through.
        if (book.getItemMeta().hasLore() && book.getItemMeta().hasDisplayName()) {
            event.getWhoClicked().sendMessage("A");

            ArrayList<String> lores = new ArrayList<>();
            ArrayList<String> enchants = new ArrayList<>();
            if(event.getCurrentItem().getItemMeta().hasLore()){
                lores.addAll(event.getCurrentItem().getItemMeta().getLore());
            }
            
            String type = null;
            for (String lore : book.getItemMeta().getLore()){
                // Any lore line containing "Type" is the type line; its green "Type: " white
                // prefix is stripped, so the line EnchantCommand builds for a sword book becomes
                // "Sword". If several lines match, the last one wins. Every other line counts as
                // an enchant line.
                if(lore.contains("Type")){
                    event.getWhoClicked().sendMessage(lore);
                    lore = lore.replace(ChatColor.GREEN + "Type: " + ChatColor.WHITE, "");
                    type = lore;
                } else {
                    enchants.add(lore);
                }
            }

            if(type != null){
                // Only the "Sword" type has an effect; books of other types, or with no type line,
                // let the click proceed normally.
                if(type.equals("Sword")){
                    for (Material sword : swordTypes) {
                        if (event.getCurrentItem().getType() == sword) {

                            Player player = (Player) event.getWhoClicked();

                            if (event.getCurrentItem().getItemMeta().hasLore()) {
                                // An item that already carries every enchant line of the book is
                                // skipped, so the same book cannot be applied twice; with only
                                // partial overlap all lines are appended again.
                                if(event.getCurrentItem().getItemMeta().hasLore() && !event.getCurrentItem().getItemMeta().getLore().containsAll(enchants)){
                                    event.getWhoClicked().sendMessage("B");

                                    setEnchantLore(player, event.getCurrentItem(), enchants);

                                    decrementItem(player, book);
                                    // Cancelling keeps the book on the cursor from being placed
                                    // into or swapped with the clicked slot.
                                    event.setCancelled(true);
                                }
                            } else {
                                event.getWhoClicked().sendMessage("B");

                                setEnchantLore(player, event.getCurrentItem(), enchants);

                                decrementItem(player, book);
                                event.setCancelled(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses only the book's first lore line, e.g. "Sharpness II". If the item's joined lore already
     * contains that text, the player is told (in Indonesian) that the item already has the enchant
     * and nothing changes.
     */
    public void applyBookToItem(Player player, ItemStack cursor, ItemStack current){
        List<String> lore = cursor.getItemMeta().getLore();
        String hasil = lore.get(0);
        
        if (current.getItemMeta().hasLore()) {
            if (current.getItemMeta().getLore().toString().contains(hasil)) {
                player.sendMessage(ChatColor.GOLD + "[CG] " + ChatColor.WHITE + "Item ini sudah ada enchant !");
            } else {
                // The first word, e.g. "Sharpness", identifies the enchant, so any item lore line
                // containing it is removed before the new line is added; this swaps "Sharpness I"
                // for "Sharpness II".
                String[] split = hasil.split(" ");
                ItemMeta meta = current.getItemMeta();
                lore.clear();
                if(current.getItemMeta().hasLore()){
                    lore.addAll(current.getItemMeta().getLore());
                }
                // The loop reads a lore list fetched from the item's meta rather than iterating
                // `lore`, which it removes from.
                for(String lores : current.getItemMeta().getLore()){
                    if (lores.contains(split[0])){
                        lore.remove(lores);
                        player.sendMessage("A" + lores + split[0]);
                    }
                }
                lore.add(hasil);
                meta.setLore(lore);
                current.setItemMeta(meta);
        
                // One book is consumed: a stack of 3 drops to 2, and a single book clears the
                // cursor.
                if (cursor.getAmount() > 1){
                    int amount = cursor.getAmount();
                    cursor.setAmount(amount - 1);
                } else if(cursor.getAmount() == 1){
                    player.setItemOnCursor(null);
                }
            }
        } else {
            // An item with no lore ends up with just the book's first line as its lore.
            ItemMeta meta = current.getItemMeta();
            lore.clear();
            lore.add(hasil);
            meta.setLore(lore);
            current.setItemMeta(meta);
    
            player.sendMessage(lore.toString());
    
            if (cursor.getAmount() > 1){
                int amount = cursor.getAmount();
                cursor.setAmount(amount - 1);
            } else if(cursor.getAmount() == 1){
                player.setItemOnCursor(null);
            }
        }
    }

    /**
     * Keeps the item's existing lore lines in order and appends the enchant lines after them; a
     * null list appends nothing. The meta must be written back with setItemMeta for the change to
     * show.
     */
    public void setEnchantLore(Player player, ItemStack item, ArrayList<String> enchants){
        ItemMeta meta = item.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        if (item.getItemMeta().getLore() != null){
            lore.addAll(item.getItemMeta().getLore());
        }
        if (enchants != null){
            lore.addAll(enchants);
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    /**
     * A stack of 3 becomes 2; a stack of 1 is turned into air, which empties it.
     */
    public void decrementItem(Player player, ItemStack item){
        if (item.getAmount() >1){
            item.setAmount(item.getAmount() -1);
        } else {
            item.setType(Material.AIR);
        }
    }
}

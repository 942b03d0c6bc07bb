/*
 * Turns lored, named enchanted books into a way to upgrade gear: right-clicking with one opens a
 * gold-titled menu of inventory items that match the book's "Type: " lore line and can still take
 * its enchants, and clicking one of those items merges the book's lore into it. onPlayerInteract
 * builds the menu using isCompatible and getRowSizeForItems. onInventoryClick recognises the menu
 * by its title, computes the new lore and passes it to applyEnchant, which uses consumeItem to
 * take one book from the hand. Enchants are stored as lore lines whose last word is a
 * Roman-numeral level.
 */
package me.enchant.allure;

import java.util.ArrayList;

import me.enchant.effects.ItemRefresher;
import me.enchant.util.DurabilityUtil;
import me.enchant.util.InventoryUtil;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.RomanNumerals;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AllureEnchantListener implements Listener{
	
	Material[] pickaxes = {Material.DIAMOND_PICKAXE, Material.GOLD_PICKAXE, Material.IRON_PICKAXE, Material.STONE_PICKAXE, Material.WOOD_PICKAXE};
	Material[] shovels = {Material.DIAMOND_SPADE, Material.GOLD_SPADE, Material.IRON_SPADE, Material.STONE_SPADE, Material.WOOD_SPADE};
	Material[] swords = {Material.DIAMOND_SWORD, Material.GOLD_SWORD, Material.IRON_SWORD, Material.STONE_SWORD, Material.WOOD_SWORD};
	Material[] axes = {Material.DIAMOND_AXE, Material.GOLD_AXE, Material.IRON_AXE, Material.STONE_AXE, Material.WOOD_AXE};
	Material[] boots = {Material.CHAINMAIL_BOOTS, Material.DIAMOND_BOOTS, Material.GOLD_BOOTS, Material.IRON_BOOTS, Material.LEATHER_BOOTS};
	Material[] chestplates = {Material.CHAINMAIL_CHESTPLATE, Material.DIAMOND_CHESTPLATE, Material.GOLD_CHESTPLATE, 
			Material.IRON_CHESTPLATE, Material.LEATHER_CHESTPLATE};
	Material[] leggings = {Material.CHAINMAIL_LEGGINGS, Material.DIAMOND_LEGGINGS, Material.GOLD_LEGGINGS, Material.IRON_LEGGINGS, Material.LEATHER_LEGGINGS};
	Material[] helmets = {Material.CHAINMAIL_HELMET, Material.DIAMOND_HELMET, Material.GOLD_HELMET, Material.IRON_HELMET, Material.LEATHER_HELMET};
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		// The held item must be an enchanted book with both lore and a display name before the
		// click action is even looked at.
		if(PlayerItemUtil.getHeldItem(player).getType() == Material.ENCHANTED_BOOK && PlayerItemUtil.getHeldItem(player).getItemMeta().hasLore() &&
				PlayerItemUtil.getHeldItem(player).getItemMeta().hasDisplayName()){
			if(event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR){
				ItemStack hand = PlayerItemUtil.getHeldItem(player);
				// Cancelling stops the normal right-click use of the held item once the book
				// qualifies.
				event.setCancelled(true);
				if(hand.getItemMeta().getLore().toString().contains("Type")){
					String tipe = null;
					// If several lines contain "Type: ", the last one wins; stripping the
					// green/white prefix leaves only the type name, such as "Sword".
					for(String tipefind : hand.getItemMeta().getLore()){
						if(tipefind.contains("Type: ")){
							tipefind = tipefind.replace(ChatColor.GREEN + "Type: " + ChatColor.WHITE, "");
							tipe = tipefind;
						}
					}
					ItemStack[] itemlist = player.getInventory().getContents();
					ArrayList<ItemStack> item = new ArrayList<ItemStack>();
					// Each branch matches on a substring of the material name, so "_AXE" does not
					// catch DIAMOND_PICKAXE (the underscore there sits before PICK), and the
					// "Shovel" type looks for "_SPADE".
					if(tipe.equals("Sword")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_SWORD")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Axe")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_AXE")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Bow")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType() == Material.BOW){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Boots")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_BOOTS")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Helmet")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_HELMET")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Chestplate")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_CHESTPLATE")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Leggings")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_LEGGINGS")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Pickaxe")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_PICKAXE")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					else if(tipe.equals("Shovel")){
						for(ItemStack list : itemlist){
							if(list != null){
								if(list.getType().toString().contains("_SPADE")){
									if(isCompatible(hand, list)){
										item.add(list);
									}
								}
							}
						}
					}
					
					// Matches go into slots 0, 1, 2 and onward, in the order they appear in the
					// player's inventory contents.
					Inventory inv = Bukkit.createInventory(player, getRowSizeForItems(item), ChatColor.GOLD + "Allure Enchants");
					if(item.size() > 0){
						for(int x = 0; x < item.size(); x++){
							inv.setItem(x, item.get(x));
						}
					}
					else{
						// With nothing to enchant, a barrier sits in slot 4, the middle of the
						// single 9-slot row.
						InventoryUtil.setMenuItem(Material.BARRIER, inv, 4, ChatColor.DARK_RED + "Empty", 
								ChatColor.GOLD + "You don't have item to enchant !", "", "", false, false);
					}
					DurabilityUtil.playChestOpenSound(player);
					player.openInventory(inv);
				}
			}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if(event.getWhoClicked() instanceof Player){
			// The title is the only thing linking this click back to the menu opened by
			// onPlayerInteract.
			if(event.getInventory() != null && event.getInventory().getName().equals(ChatColor.GOLD + "Allure Enchants")){
				if(event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR){
					// Any click on a non-empty slot is cancelled while the menu is open, including
					// clicks in the player's own inventory, so nothing can be moved.
					event.setCancelled(true);
					if(event.getClickedInventory().getName().equals(ChatColor.GOLD + "Allure Enchants")){
						// Enchanted books shown in the menu are ignored, so a book cannot be
						// enchanted with itself.
						if(event.getCurrentItem().getType() == Material.ENCHANTED_BOOK){
							return;
						}
						Player player = (Player) event.getWhoClicked();
						// The book is read from the hand again at click time; this is the stack
						// that consumeItem later shrinks.
						ItemStack hand = PlayerItemUtil.getHeldItem(player);
						ItemStack clicked = event.getCurrentItem();
						if(hand != null && hand.getType() == Material.ENCHANTED_BOOK && hand.getItemMeta().hasDisplayName() && 
								hand.getItemMeta().hasLore()){
							// Copies are edited while the original lore lists are iterated, so
							// removing lines never disturbs the loops.
							ArrayList<String> lorec = new ArrayList<String>();
							if(clicked.getItemMeta().getLore() != null){
								lorec.addAll(clicked.getItemMeta().getLore());
							}
							ArrayList<String> loreh = new ArrayList<String>();
							loreh.addAll(hand.getItemMeta().getLore());
							if(clicked.getItemMeta().getLore() != null){
								for(String lore : clicked.getItemMeta().getLore()){
									if(hand.getItemMeta().getLore() != null){
										for(String lore1 : hand.getItemMeta().getLore()){
											if(lore1 != null){
												// The type line is taken out of the book's copy so
												// it is never written onto the item.
												if(lore1.contains("Type")){
													loreh.remove(lore1);
												}
												// A line's key is its first word, or its first two
												// words joined when the line has three words:
												// "Sharpness II" gives "Sharpness", and "Fire Aspect
												// I" gives "FireAspect".
												String[] lores1 = lore1.split(" ");
												String lorehand = null;
												if(lores1.length == 3){
													lorehand = lores1[0] + lores1[1];
												}
												else{
													lorehand = lores1[0];
												}
												String[] lores = lore.split(" ");
												String loreitem = null;	
												if(lores.length == 3){
													loreitem = lores[0] + lores[1];
												}
												else{
													loreitem = lores[0];
												}
												// When a book key contains an item key, the item's
												// old line is dropped so the book's line replaces
												// it: item "Sharpness I" with book "Sharpness III"
												// loses "Sharpness I" and later gains "Sharpness
												// III".
												if(lorehand.contains(loreitem)){
													lorec.remove(lore);
												}
											}
										}
									}
								}
							}
							else{
								// For an item with no lore, the only change to the book's lines is
								// dropping the type line.
								if(hand.getItemMeta().getLore() != null){
									for(String lore2 : hand.getItemMeta().getLore()){
										if(lore2.contains("Type")){
											loreh.remove(lore2);
										}
									}
								}
							}
			
							// The book's enchant lines are appended after the item lines that
							// remain.
							lorec.addAll(loreh);
							ItemStack result = clicked.clone();
							result.setAmount(1);
							ItemMeta meta = result.getItemMeta();
							// The new lore goes only into the meta object, not back onto result,
							// so result still matches the original stack in applyEnchant's
							// isSimilar search.
							meta.setLore(lorec);
							applyEnchant(player, result, meta);
						}
					}
				}
			}
		}
	}
	
	// False when the item already has one of the book's enchants at an equal or higher level
	public boolean isCompatible(ItemStack hand, ItemStack items){
		// An item with no lore accepts any book.
		if(items.getItemMeta().getLore() == null){
			return true;
		}
		ArrayList<String> lore = new ArrayList<String>();
		lore.addAll(hand.getItemMeta().getLore());
		for(String lores : hand.getItemMeta().getLore()){
			if(lores.startsWith(ChatColor.GREEN + "Type: " + ChatColor.WHITE)){
				lore.remove(lores);
			}
		}
		ArrayList<String> itemslore = new ArrayList<String>();
		itemslore.addAll(items.getItemMeta().getLore());
		for(String itemLine : items.getItemMeta().getLore()){
			for(String bookLine : hand.getItemMeta().getLore()){
				// Lines are paired by the enchant name, the words before the level, so an item
				// line matches any book line of the same enchant.
				if(bookLine.startsWith(itemLine.substring(0, itemLine.lastIndexOf(" ") + 1))){
				
					// The last word of each line is read as the level: item "Sharpness II" against
					// book "Sharpness III" compares 3 with 2 and stays compatible, but book
					// "Sharpness II" gives 2 <= 2 and rejects the item.
					String[] itemWords = itemLine.split(" ");
					String[] bookWords = bookLine.split(" ");
					if(RomanNumerals.romanToInt(bookWords[bookWords.length - 1]) <= RomanNumerals.romanToInt(itemWords[itemWords.length - 1])){
						return false;
					}
				}
			}
		}
		
		
		return true;
		
	}
	
	public void applyEnchant(Player player, ItemStack clicked, ItemMeta meta){
		// Only the first stack similar to the clicked copy receives the meta; isSimilar ignores
		// amount, so the amount of 1 set on the copy does not matter.
		for(ItemStack benda : player.getInventory()){
			if(benda != null && benda.isSimilar(clicked)){
				ItemStack result = clicked.clone();
				result.setAmount(1);
				DurabilityUtil.playAnvilSound(player);
				// One book is removed from the hand before the meta is written to the matching
				// stack.
				consumeItem(player, 1);
				benda.setItemMeta(meta);
				ItemRefresher.refresh(benda);
				// Closing the menu ends the session; the player must right-click again to apply
				// another book.
				player.closeInventory();
				return;
			}
		}
	}
	
	public void consumeItem(Player player, int amount){
		if(player.isOnline()){
			ItemStack hand = PlayerItemUtil.getHeldItem(player);
			if(hand != null && hand.getType() != Material.AIR){
				// A hand of 3 books with amount 1 leaves 2; a single book leaves 0, and the hand
				// is then cleared.
				int total = hand.getAmount() - amount;
				if(total <= 0){
					player.setItemInHand(null);
				}else{
					hand.setAmount(total);
				}
			}
		}
	}
	
	// Rounds the item count up to whole rows of 9, at most 36
	public static Integer getRowSizeForItems(ArrayList<ItemStack> item){
		// Ten items fall in the second branch and give 18 slots; more than 36 items match no
		// branch and leave slot at 0.
		int slot = 0;
		if(item.size() <= 9){
			slot = 9;
		}
		else if(item.size() <= 18){
			slot = 18;
		}
		else if(item.size() <= 27){
			slot = 27;
		}
		else if(item.size() <= 36){
			slot = 36;
		}
		
		return slot;
	}
}

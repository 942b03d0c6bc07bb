/*
 * Handles the allureenchant command (subcommands give, list, help, update) and tab completion for
 * it. Valid enchant names come from the EnchantList in list.yml, and each book's type text comes
 * from Enchant.<name>.Type in the same file. "give" has two forms: when args[1] names an online
 * player, args[2] is the enchant and args[3] the level, given to that player; otherwise args[1] is
 * the enchant and the book goes to the sender. The "list" output is clickable and runs "/ac give
 * <name>", which lands in the self-give form.
 */
package me.enchant.allure;

import java.io.File;
import java.util.List;

import me.enchant.main.Main;
import me.enchant.util.InventoryUtil;
import me.enchant.util.MessageConfig;
import me.enchant.util.PlayerItemUtil;
import me.enchant.util.RomanNumerals;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class EnchantCommand implements CommandExecutor, TabCompleter {
	
	/**
	 * Lines printed verbatim by the "help" subcommand.
	 */
	String[] helpLines = new String[] {
		ChatColor.GOLD + "//=============== " + ChatColor.GREEN + "Command List" + ChatColor.GOLD + " ===============\\",
		ChatColor.GOLD + "- " + ChatColor.GREEN + "/ac give <Enchant> <Level>",
		ChatColor.GOLD + "- " + ChatColor.GREEN + "/ac list",};
	
	/**
	 * list.yml is read once, when the instance is created, so Main.getInstance() must already be
	 * set; later edits to the file are not seen by this instance.
	 */
	File listFile = new File(Main.getInstance().getDataFolder(), "list.yml");
	FileConfiguration config = YamlConfiguration.loadConfiguration(listFile);
	/**
	 * Snapshot used to check the enchant names in "give"; "list" and tab completion read
	 * EnchantList from the loaded config again.
	 */
	List<String> enchantList = config.getStringList("EnchantList");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Stays null for console and other non-player senders.
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		// Only the "allureenchant" command is handled; the method always returns true, so Bukkit
		// never prints the command's usage text.
		if (cmd.getName().equals("allureenchant")) {
			if (args.length == 0) {
				String msg = MessageConfig.getMessage("message-helpcommand");
				sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + msg);
			} else {
				if (args[0].equals("give")) {
					// Because && binds tighter than ||, this reads as: a player with ac.admin, or
					// the console. Any other sender, such as a command block, gets the
					// no-permission message.
					if(sender instanceof Player && player.hasPermission("ac.admin") || sender instanceof ConsoleCommandSender) {
						if (args.length > 1) {if(args[1] != null) {
							// args[1] is looked up as an online player first, so an enchant name
							// that matches an online player's name takes the target form.
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if (target != null) {
								if (args.length >= 3) {
									String teks = args[2];
									// The target form needs the exact case used in EnchantList,
									// unlike the self-give form, which capitalizes first.
									if (teks == null || !enchantList.contains(teks)) {
										if (sender instanceof Player) {
											player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-invalidcommand"));
										} else {
											System.out.println("Invalid Command !");
										}
									} else {
										// Underscores become spaces for both the message and the
										// config key, e.g. "Fire_Aspect" gives the key
										// "Enchant.Fire Aspect.Type".
										teks = teks.replace("_", " ");
										// Exactly four arguments supply a level; any other count
										// of three or more gives level I.
										if (args.length == 4) {
											// The console skips the full-inventory check on the
											// target.
											if (sender instanceof ConsoleCommandSender || !PlayerItemUtil.isInventoryFull(target)) {
												// args[3] may be any value Integer.parseInt accepts;
												// it is passed to RomanNumerals.intToRoman for the
												// lore text.
												if (isNumber(args[3])) {
													String msg = MessageConfig.getMessage("message-givebook");
													msg = msg.replace("{TARGET}", target.getName());
													msg = msg.replace("{ENCHANT}", teks);
													if (sender instanceof Player) {
														player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + msg);
													} else {
														System.out.println(msg);
													}
													// Builds the book whose gray "<enchant> <level>"
													// line and green "Type: " line EnchantBookListener
													// later reads back when the book is dropped on an
													// item.
													InventoryUtil.giveItem(Material.ENCHANTED_BOOK, target, ChatColor.GOLD + "Custom Enchant",
													ChatColor.GRAY + teks + " " + RomanNumerals.intToRoman(Integer.parseInt(args[3])),
													ChatColor.GREEN + "Type: " + ChatColor.WHITE + config.getString("Enchant." + teks + ".Type"), 1); 
												} else {
													sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + "Amount must be number !" );
												}
											} else {
												if (sender instanceof Player) {
													player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-fullinventory"));
												} else {
													System.out.println("Full inventory !");
												}
											}
										} else {
											// Without a level argument the lore always says level
											// I.
											if (sender instanceof ConsoleCommandSender || !PlayerItemUtil.isInventoryFull(target)) {
												InventoryUtil.giveItem(Material.ENCHANTED_BOOK, target, ChatColor.GOLD + "Custom Enchant",
													ChatColor.GRAY + teks + " I", ChatColor.GREEN + "Type: " + ChatColor.WHITE + config.getString("Enchant." + teks + ".Type"), 1); 
											} else {
												if (sender instanceof Player) {
													player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-fullinventory"));
												}
											}
										}
									}
								} else {
									if (sender instanceof Player) {
										player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-invalidcommand"));
									} else {
										System.out.println("/ac give <Player> <Enchant> <Level>");
									}
								}
							} else {
								// Self-give form: args[1] is the enchant. WordUtils.capitalize
								// only uppercases letters after whitespace, so "sharpness" becomes
								// "Sharpness" but "fire_aspect" becomes "Fire_aspect", which must
								// then match EnchantList exactly.
								String teks = args[1];
								if (sender instanceof Player) {
									if (teks == null || !enchantList.contains(WordUtils.capitalize(teks))) {
										player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-invalidcommand"));
									} else {
										teks = WordUtils.capitalize(teks).replace("_", " ");
										// Three arguments mean args[2] is the level; two or four
										// or more give level I.
										if (args.length == 3) {
											if (!PlayerItemUtil.isInventoryFull(player)) {
												if (isNumber(args[2])) {
													String msg = MessageConfig.getMessage("message-gotbook");
													msg = msg.replace("{ENCHANT}", teks);
													player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + msg);
													InventoryUtil.giveItem(Material.ENCHANTED_BOOK, player, ChatColor.GOLD + "Custom Enchant",
													ChatColor.GRAY + teks + " " + RomanNumerals.intToRoman(Integer.parseInt(args[2])),
													ChatColor.GREEN + "Type: " + ChatColor.WHITE + config.getString("Enchant." + teks + ".Type"), 1);
												} else {
													player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + "Amount must be number !");
												}
											} else {
												player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-fullinventory"));
											}
										} else {
											if (!PlayerItemUtil.isInventoryFull(player)) {
												String msg = MessageConfig.getMessage("message-gotbook");
												msg = msg.replace("{ENCHANT}", teks);
												player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + msg);
												InventoryUtil.giveItem(Material.ENCHANTED_BOOK, player, ChatColor.GOLD + "Custom Enchant",
												ChatColor.GRAY + teks + " I", ChatColor.GREEN + "Type: " + ChatColor.WHITE + config.getString("Enchant." + teks + ".Type"), 1);
											} else {
												player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-fullinventory"));
											}
										}
									}
								} else {
									// The console cannot give itself a book.
									System.out.println("You are not player !");
								}
							}
						} else {
							player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-invalidcommand"));
						}
					} else {
						// "give" with no further argument only shows the help message.
						String msg = MessageConfig.getMessage("message-helpcommand");
						if (sender instanceof Player) {
							player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + msg);
						} else {
							System.out.println(msg);
						}
					} } else {
						// Senders without the admin permission reach this branch.
						player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-nopermission"));
					}
				} else {
					// "list" accepts no extra arguments and requires ac.admin.
					if(args[0].equals("list")) {
						if (args.length == 1) {
							if (sender.hasPermission("ac.admin")) {
								List<String> lista = config.getStringList("EnchantList");
								// Sorted without regard to case, so "bane" and "Blast" sort as b-a
								// before b-l.
								lista.sort(String::compareToIgnoreCase);
								sender.sendMessage(ChatColor.GOLD + "//=============== " + ChatColor.GREEN + "Enchant List" + ChatColor.GOLD + " ==============\\");
								for (String hasil : lista) {
									// Underscores are shown as spaces, but the click command keeps
									// the raw name, e.g. "/ac give Fire_Aspect", so it matches
									// EnchantList in the self-give branch.
									String hasila = hasil.replace("_", " ");
									TextComponent message = new TextComponent(ChatColor.GOLD + "- " + ChatColor.GREEN + hasila);
									message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
									new ComponentBuilder(ChatColor.GREEN + "Click to get " + hasila + " Book").create()));
									message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ac give " + hasil));
									// Players get the hover and click component; the console gets
									// the same text as plain legacy-formatted chat.
									if (sender instanceof Player) {
										player.spigot().sendMessage(message);
									} else {
										sender.sendMessage(message.toLegacyText());
									}
								}
								sender.sendMessage(ChatColor.GREEN + "Total Enchants: " + lista.size());
							} else {
								player.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-nopermission"));
							}
						} else {
							sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-invalidcommand"));
						}
					} else {
						// "help" needs no permission.
						if (args[0].equals("help")) {
							for (String teks : helpLines) {
								sender.sendMessage(teks);
							}
						} else {
							// Update requires ac.admin; the check and the download are both left
							// to Main.
							if (args[0].equals("update")) {
								if (!sender.hasPermission("ac.admin")) {
									sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + MessageConfig.getMessage("message-nopermission"));
								} else if (Main.hasUpdate()) {
									sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + "Downloading new version of Allure Enchants..." );
									Main.runUpdate();
								} else {
									sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + "Your Allure Enchants already at New Version !");
								}
							} else {
								// Any unknown subcommand falls back to the help message.
								String msg = MessageConfig.getMessage("message-helpcommand");
								sender.sendMessage(ChatColor.GOLD + "[AC] " + ChatColor.WHITE + msg);
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Only the second argument after "give" gets suggestions: the whole sorted EnchantList,
	 * unfiltered by what has been typed. Returning null elsewhere lets Bukkit suggest online
	 * player names.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
	
		if (args.length == 2) {
			if (args[0].equals("give")) {
				List<String> lista = config.getStringList("EnchantList");
				lista.sort(String::compareToIgnoreCase);
				return lista;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * True for anything Integer.parseInt accepts, such as "3", "-2" or "+5"; false for "2.5", for
	 * values beyond the int range such as "99999999999", and for null, since parseInt throws
	 * NumberFormatException in each of these cases.
	 */
	public static boolean isNumber(String s) { 
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}

/*
 * Bukkit plugin entry point that wires the enchantment listeners, the command, config defaults and
 * update checks together when the server enables it. onEnable runs a fixed order: it detects the
 * server version into the static versions map, publishes the instance, writes list.yml, registers
 * listeners and the command, starts ItemRefresher, merges config defaults, sets default messages,
 * looks up WorldGuard and checks for updates. Other classes reach this plugin through getInstance
 * and read the shared static versions map and disabled flag.
 */
package me.enchant.main;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

import me.enchant.anvil.AnvilListener;
import me.enchant.allure.AllureEnchantListener;
import me.enchant.allure.ConfigLoader;
import me.enchant.allure.EnchantBookListener;
import me.enchant.allure.EnchantCommand;
import me.enchant.allure.PackedIceProtection;
import me.enchant.allure.UpdateChecker;
import me.enchant.effects.BeheadListener;
import me.enchant.effects.CraggyExteriorListener;
import me.enchant.effects.DodgeListener;
import me.enchant.effects.ElectricListener;
import me.enchant.effects.FirstStrikeListener;
import me.enchant.effects.FrozenListener;
import me.enchant.effects.HotDiggerListener;
import me.enchant.effects.HotPickaxeListener;
import me.enchant.effects.IceArmorListener;
import me.enchant.effects.IceAspectListener;
import me.enchant.effects.ItemRefresher;
import me.enchant.effects.LeechListener;
import me.enchant.effects.LifestealListener;
import me.enchant.effects.MagicPushListener;
import me.enchant.effects.SpiderListener;
import me.enchant.effects.TripleArrowsListener;
import me.enchant.update.UpdateNoticeListener;
import me.enchant.util.MessageConfig;
import me.enchant.util.PlayerFreezer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
   public static boolean enabled = true;
   /**
    * Holds at most one entry, "Version", mapped to the minor release number found in the server
    * version string, e.g. 12 on a 1.12 server.
    */
   public static HashMap<String, Integer> versions = new HashMap();
   /**
    * Set in onEnable and returned by getInstance, so getInstance yields null before the plugin is
    * enabled.
    */
   private static Main instance;
   /**
    * Set true in onDisable and never reset in this class.
    */
   public static boolean disabled = false;
   /**
    * Returns the plugin registered as "WorldGuard" only when it really is a WorldGuardPlugin,
    * otherwise null, so readers of worldGuard must handle null.
    */
   private WorldGuardPlugin findWorldGuard() {
        Plugin plugin = this.getServer().getPluginManager().getPlugin("WorldGuard");
        
        // WorldGuard may not be loaded
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }

        return (WorldGuardPlugin) plugin;
    }
   /**
    * Evaluated when the plugin object is constructed, before onEnable; onEnable repeats the lookup
    * and overwrites this value.
    */
   public WorldGuardPlugin worldGuard = findWorldGuard();
   @Override
	public void onEnable() {
    	// Runs first so the "Version" key exists before anything registered or started below can
    	// read versions.
    	detectVersion();
        // Must precede the getInstance calls on the next line and in registerCommands and
        // saveDefaults.
        instance = this;
        // The true flag makes Bukkit overwrite any existing list.yml in the data folder on every
        // enable.
        getInstance().saveResource("list.yml", true);
           getLogger().log(Level.INFO, "[AC] Load all enchants...");
               registerListeners();
               registerCommands();
             ItemRefresher.start();
		 saveDefaults();
    	MessageConfig.setDefaultMessages();
    	worldGuard = findWorldGuard();
    	checkForUpdates();
}
   
	@Override
	public void onDisable() {
		disabled = true;
	}

	/**
	 * Each listener is a new instance bound to this plugin; calling this method a second time
	 * would register a second copy of every handler.
	 */
	public void registerListeners() {
		Bukkit.getServer().getPluginManager().registerEvents(new AnvilListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new PlayerFreezer(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new TripleArrowsListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new BeheadListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new AllureEnchantListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new LifestealListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new IceAspectListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new FrozenListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new HotDiggerListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new IceArmorListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new DodgeListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new HotPickaxeListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new MagicPushListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ElectricListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SpiderListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new PackedIceProtection(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new FirstStrikeListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new LeechListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CraggyExteriorListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new EnchantBookListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new UpdateNoticeListener(), this);
	}
	public void registerCommands() {
	// getCommand returns null when the command is not declared in plugin.yml, so that declaration
	// is required; executor and tab completer are two separate EnchantCommand objects.
	instance.getCommand("allureenchant").setExecutor(new EnchantCommand());
	instance.getCommand("allureenchant").setTabCompleter(new EnchantCommand());
	}
	
	
	
	 /**
	  * Merges defaults without losing user edits: current non-null values are snapshotted,
	  * copyDefaults is enabled, and snapshotted values are written back before saving; e.g. a file
	  * with a: 5 and defaults a: 3, b: 1 ends as a: 5, b: 1.
	  */
	 public void saveDefaults()
	   {
		 HashMap<Object, Object> save = new HashMap();
		 for (String key : getInstance().getConfig().getKeys(true)) {
			 if (getInstance().getConfig().get(key) != null) {
			 save.put(key, getInstance().getConfig().get(key));
		 }
		 }
	    getInstance().getConfig().options().copyDefaults(true);
	    // Only keys the config still contains are restored.
	    for (Object savedkey :save.keySet()) {
	    	if (getInstance().getConfig().contains((String) savedkey)) {
	    		getInstance().getConfig().set((String) savedkey, save.get(savedkey));
	    	}
	    }
	    getInstance().saveConfig();
	   }
	/**
	 * Checks run in order and the first substring match wins; when none matches, no "Version" key
	 * is stored at all.
	 */
	private static void detectVersion() {
		if (Bukkit.getVersion().contains("1.7")) {
			versions.put("Version", 7);
		}
		else if (Bukkit.getVersion().contains("1.8")) {
				versions.put("Version", 8);
			}
		else if (Bukkit.getVersion().contains("1.9")) {
			versions.put("Version", 9);
		}
		else if (Bukkit.getVersion().contains("1.10")) {
			versions.put("Version", 10);
		}
		else if (Bukkit.getVersion().contains("1.11")) {
			versions.put("Version", 11);
		}
		else if (Bukkit.getVersion().contains("1.12")) {
			versions.put("Version", 12);
		}
		
	}
	 /**
	  * Only logs the outcome; installing is left to runUpdate.
	  */
	 public void checkForUpdates()
	   {
	     UpdateChecker checker = new UpdateChecker(this, "http://plugin-updates.example/AllureEnchants.html");
	     checker.check();
	     if (checker.isUpdateAvailable())
	     {
	       getLogger().log(Level.INFO, "Do /ac update to update plugin !");
	     }
	     else
	     {
	       getLogger().log(Level.INFO, "[AC] Plugin already at new version");
	     }
	   }
	 /**
	  * Builds a fresh checker and runs a new check on every call; relies on getInstance, so it
	  * only works after onEnable.
	  */
	 public static boolean hasUpdate() {
		 
		     UpdateChecker checker = new UpdateChecker(getInstance(), "http://plugin-updates.example/AllureEnchants.html");
		     checker.check();
		     if (checker.isUpdateAvailable())
		     {
		       return true;
		     }
			return false;
		 
	 }
		/**
		 * Calls update only after a check in this same call reports a newer version.
		 */
		public static void runUpdate() {
			
		     UpdateChecker checker = new UpdateChecker(getInstance(), "http://plugin-updates.example/AllureEnchants.html");
		     checker.check();
		     if (checker.isUpdateAvailable())
		     {
		       checker.update();
		     }
			
	}
	 /**
	  * The IOException is printed and swallowed, so the caller cannot tell whether loading
	  * succeeded.
	  */
	 public void loadLists()
	   {
	     try
	       {
	         new ConfigLoader(this, true);
	       }
	     catch (IOException e)
	       {
	         e.printStackTrace();
	     }
	 }
		public static final Main getInstance() {
			return instance;
		}
}

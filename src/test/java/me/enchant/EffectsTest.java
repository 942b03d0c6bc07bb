/*
 * Triggers each enchant's effect by firing the events the plugin listens to on one server in the
 * "effects" folder without WorldGuard, then checks potion effects, blocks, drops, damage, messages
 * and the packets sent. Each test places its players at its own coordinates, so blocks changed and
 * items dropped by one test never land in another's column. Before tests whose effect depends on a
 * roll, sure() raises that level's chance to 100. Timed effects are moved forward with
 * server.tick, with configured seconds multiplied by 20 to get ticks. Expected numbers are read
 * back from the plugin's config, so the assertions follow whatever the bundled settings are.
 */
package me.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EffectsTest extends PluginHarness {
	/**
	 * The world of the shared server, used for placing players and blocks and for finding drops.
	 */
	static World world;

	@BeforeAll
	static void startServer() throws Exception {
		start("effects", false);
		world = server.getWorld();
	}

	/** The level's chance is set so that the roll always passes. */
	static void sure(String chanceKey) {
		// The change is made only to the config in memory, and it stays in place for every later
		// test in this class.
		plugin.getConfig().set(chanceKey, 100);
	}

	static Player at(String name, int x, int z) {
		Player player = server.join(name);
		// Adding 0.5 puts the player at the centre of block column x, z, so their block
		// coordinates match x and z; y 64 is the height at which breakBlock places blocks.
		player.teleport(new Location(world, x + 0.5, 64, z + 0.5));
		return player;
	}

	static List<Item> dropsAt(int x, int z) {
		List<Item> drops = new ArrayList<>();
		for (Entity entity : world.getEntities()) {
			// Only the block column is matched, at any height, so items dropped earlier at the
			// same x and z would be counted too.
			if (entity instanceof Item && entity.getLocation().getBlockX() == x && entity.getLocation().getBlockZ() == z) {
				drops.add((Item) entity);
			}
		}
		return drops;
	}

	/**
	 * Returns the first active effect of the given type, or null if the player has none.
	 */
	static PotionEffect effect(Player player, PotionEffectType type) {
		for (PotionEffect effect : player.getActivePotionEffects()) {
			if (effect.getType() == type) {
				return effect;
			}
		}
		return null;
	}

	static List<Packet> packets(Player player) {
		// The raw packets recorded on the player's connection, in the order they were sent.
		return ((CraftPlayer) player).getHandle().playerConnection.sent;
	}

	static String actionBar(Player player) {
		String text = null;
		for (Packet packet : packets(player)) {
			// Each action-bar packet (GAME_INFO) overwrites text, so the newest one wins; the
			// result is null if none was sent.
			if (packet instanceof PacketPlayOutChat && ((PacketPlayOutChat) packet).type == ChatMessageType.GAME_INFO) {
				text = ((PacketPlayOutChat) packet).component.getText();
			}
		}
		return text;
	}

	static BlockBreakEvent breakBlock(Player player, int x, int z, Material type) {
		// The block is set at y 64 and the event is only fired, never carried out, so any later
		// change to the block or to the drops comes from the plugin.
		world.getBlockAt(x, 64, z).setType(type);
		return call(new BlockBreakEvent(world.getBlockAt(x, 64, z), player));
	}

	@Test
	void beheadDropsTheVictimsSkull() {
		sure("Behead.Chance.1");
		Player attacker = at("Headsman", 10, 10);
		Player victim = at("Victim", 10, 10);
		attacker.setItemInHand(enchanted(Material.IRON_AXE, "Behead I"));
		// Twenty-five damage from the attacker is meant to kill the victim, and exactly one item,
		// a skull owned by the victim, must drop at the shared column.
		victim.damage(25, attacker);
		List<Item> drops = dropsAt(10, 10);
		assertEquals(1, drops.size());
		assertEquals("Victim", ((SkullMeta) drops.get(0).getItemStack().getItemMeta()).getOwner());
	}

	@Test
	void craggyExteriorFreezesTheAttackerForTheLevelsDuration() {
		sure("CraggyExterior.Chance.2");
		Player attacker = at("CraggyAttacker", 20, 20);
		Player victim = at("CraggyVictim", 20, 20);
		victim.getInventory().setChestplate(enchanted(Material.IRON_CHESTPLATE, "Craggy Exterior II"));
		// Level II armour on the victim freezes the attacker: walk and fly speed drop to 0, and
		// both players get a message.
		hit(attacker, victim, 4);
		assertEquals(0f, attacker.getWalkSpeed());
		assertEquals(0f, attacker.getFlySpeed());
		assertTrue(victim.getReceived().get(0).contains("CraggyAttacker is frozen"));
		assertTrue(attacker.getReceived().contains(CommandTest.PREFIX + "You cant move for a while !"));
		// While frozen, the attacker's hits, left clicks and moves are all cancelled.
		assertTrue(hit(attacker, victim, 4).isCancelled());
		assertTrue(call(new PlayerInteractEvent(attacker, Action.LEFT_CLICK_AIR)).isCancelled());
		assertTrue(call(new PlayerMoveEvent(attacker, attacker.getLocation(), attacker.getLocation().add(0, 1, 0))).isCancelled());

		// Sixty ticks are three seconds; by then the countdown has reached 1 second, the speeds
		// are back to the defaults of 0.2 and 0.1, and moving works again.
		server.tick(60);
		assertTrue(attacker.getReceived().contains(CommandTest.PREFIX + "You will unfreeze in 1 seconds"));
		assertEquals(0.2f, attacker.getWalkSpeed());
		assertEquals(0.1f, attacker.getFlySpeed());
		assertFalse(call(new PlayerMoveEvent(attacker, attacker.getLocation(), attacker.getLocation().add(0, 1, 0))).isCancelled());
	}

	@Test
	void dodgeCancelsTheHit() {
		sure("Dodge.Chance.1");
		Player attacker = at("DodgeAttacker", 30, 30);
		Player victim = at("DodgeVictim", 30, 30);
		victim.getInventory().setChestplate(enchanted(Material.LEATHER_CHESTPLATE, "Dodge I"));
		// A dodge cancels the whole hit, and each side's message names the other player.
		assertTrue(hit(attacker, victim, 4).isCancelled());
		assertTrue(last(attacker).contains("DodgeVictim dodged"));
		assertTrue(last(victim).contains("DodgeAttacker"));
	}

	@Test
	void electricAddsItsDamage() {
		sure("Electric.Chance.3");
		Player attacker = at("ElectricAttacker", 40, 40);
		Player victim = at("ElectricVictim", 40, 40);
		attacker.setItemInHand(enchanted(Material.DIAMOND_AXE, "Electric III"));
		// The configured extra damage is added to the base, so with Electric.Damage at 3 a 5-point
		// hit becomes 8.
		assertEquals(5 + plugin.getConfig().getInt("Electric.Damage"), hit(attacker, victim, 5).getDamage());
	}

	@Test
	void firstStrikeMultipliesTheFirstHitOnly() {
		// No sure() call is made here, because this effect does not depend on a roll.
		Player attacker = at("Striker", 50, 50);
		Player victim = at("Struck", 50, 50);
		attacker.setItemInHand(enchanted(Material.IRON_SWORD, "First Strike II"));
		assertEquals(4 * plugin.getConfig().getDouble("FirstStrike.Multiple.2"), hit(attacker, victim, 4).getDamage());
		assertTrue(last(attacker).contains("multiplied by " + plugin.getConfig().getDouble("FirstStrike.Multiple.2")));
		// The second hit by the same attacker on the same victim keeps its plain 4 damage.
		assertEquals(4, hit(attacker, victim, 4).getDamage());
	}

	@Test
	void frozenTurnsWaterUnderfootToUnbreakableIceForAWhile() {
		Player player = at("Skater", 60, 60);
		player.getInventory().setBoots(enchanted(Material.DIAMOND_BOOTS, "Frozen I"));
		// The player stands at (60, 64, 60) and moves one block along z, so the water placed here
		// is directly under the new position.
		world.getBlockAt(60, 63, 61).setType(Material.STATIONARY_WATER);
		call(new PlayerMoveEvent(player, player.getLocation(), player.getLocation().add(0, 0, 1)));
		assertEquals(Material.PACKED_ICE, world.getBlockAt(60, 63, 61).getType());
		// The packed ice made by the effect cannot be broken while it lasts.
		assertTrue(call(new BlockBreakEvent(world.getBlockAt(60, 63, 61), player)).isCancelled());

		server.tick(plugin.getConfig().getInt("Frozen.Duration") * 20);
		assertEquals(Material.STATIONARY_WATER, world.getBlockAt(60, 63, 61).getType());
		world.getBlockAt(60, 63, 61).setType(Material.PACKED_ICE);
		// After the duration the block is water again, and packed ice placed by hand in the same
		// spot breaks normally, so the protection covers only the ice the effect made.
		assertFalse(call(new BlockBreakEvent(world.getBlockAt(60, 63, 61), player)).isCancelled());
	}

	@Test
	void hotDiggerTurnsSandIntoGlass() {
		Player player = at("Digger", 70, 70);
		player.setItemInHand(enchanted(Material.IRON_SPADE, "Hot Digger I"));
		// The break is cancelled, and the plugin itself clears the block, drops glass in place of
		// sand and adds 1 to the tool's durability.
		assertTrue(breakBlock(player, 70, 70, Material.SAND).isCancelled());
		assertEquals(Material.AIR, world.getBlockAt(70, 64, 70).getType());
		assertEquals(Material.GLASS, dropsAt(70, 70).get(0).getItemStack().getType());
		assertEquals(1, player.getItemInHand().getDurability());
	}

	@Test
	void hotPickaxeSmeltsOreWithAnIronOrDiamondPickaxeOnly() {
		Player player = at("Miner", 80, 80);
		player.setItemInHand(enchanted(Material.IRON_PICKAXE, "Hot Pickaxe I"));
		Material[][] smelted = { { Material.DIAMOND_ORE, Material.DIAMOND }, { Material.GOLD_ORE, Material.GOLD_INGOT }, { Material.IRON_ORE, Material.IRON_INGOT } };
		for (int i = 0; i < smelted.length; i++) {
			// Each ore is placed in its own column (80, 81, 82), so every drop can be checked
			// apart from the others.
			assertTrue(breakBlock(player, 80 + i, 80, smelted[i][0]).isCancelled());
			assertEquals(smelted[i][1], dropsAt(80 + i, 80).get(0).getItemStack().getType());
		}
		// The three smelted breaks cost one point of durability each.
		assertEquals(3, player.getItemInHand().getDurability());

		player.setItemInHand(enchanted(Material.STONE_PICKAXE, "Hot Pickaxe I"));
		// With a stone pickaxe the event goes through untouched: the block stays iron ore and the
		// fresh tool keeps durability 0.
		assertFalse(breakBlock(player, 85, 80, Material.IRON_ORE).isCancelled());
		assertEquals(Material.IRON_ORE, world.getBlockAt(85, 64, 80).getType());
		assertEquals(0, player.getItemInHand().getDurability());
	}

	@Test
	void iceArmorSlowsTheAttacker() {
		Player attacker = at("IceArmorAttacker", 90, 90);
		Player victim = at("IceArmorVictim", 90, 90);
		victim.getInventory().setChestplate(enchanted(Material.GOLD_CHESTPLATE, "Ice Armor II"));
		hit(attacker, victim, 4);
		PotionEffect slow = effect(attacker, PotionEffectType.SLOW);
		// The duration is the configured seconds times 20 ticks.
		assertEquals(plugin.getConfig().getInt("IceArmor.Duration") * 20, slow.getDuration());
		// A potion amplifier of 0 means level I, so the configured slow level minus 1 is expected;
		// a configured 2 gives amplifier 1.
		assertEquals(plugin.getConfig().getInt("IceArmor.Slow Level.2") - 1, slow.getAmplifier());
		assertTrue(last(attacker).contains("IceArmorVictim is too cold"));
	}

	@Test
	void iceAspectFreezesTheTargetInIce() {
		sure("IceAspect.Chance.1");
		Player attacker = at("IceAspectAttacker", 100, 100);
		// The target stands two blocks from the attacker, so the ice built around them lies in
		// their own column.
		Player target = at("IceAspectTarget", 102, 100);
		attacker.setItemInHand(enchanted(Material.DIAMOND_SWORD, "Ice Aspect I"));
		hit(attacker, target, 4);
		// Unlike Ice Armor, the configured slow level is compared to the amplifier as it stands.
		assertEquals(plugin.getConfig().getInt("IceAspect.Slow Level.1"), effect(target, PotionEffectType.SLOW).getAmplifier());
		// The first packet the target receives must be the "You are frozen !" title, and the
		// action bar starts at 0%.
		PacketPlayOutTitle title = (PacketPlayOutTitle) packets(target).get(0);
		assertEquals(PacketPlayOutTitle.EnumTitleAction.TITLE, title.action);
		assertTrue(title.component.getText().contains("You are frozen !"));
		assertTrue(actionBar(target).contains("0%"));
		assertTrue(call(new PlayerMoveEvent(target, target.getLocation(), target.getLocation().add(1, 0, 0))).isCancelled());
		EntityDamageEvent suffocation = call(new EntityDamageEvent(target, DamageCause.SUFFOCATION, 2));
		// While the target is encased, suffocation damage is set to 0.
		assertEquals(0, suffocation.getDamage());

		server.tick(1);
		// The ice appears one tick later, beside the target at foot height and above their head.
		assertEquals(Material.ICE, world.getBlockAt(103, 64, 100).getType());
		assertEquals(Material.ICE, world.getBlockAt(102, 65, 100).getType());
		// Ten ticks past the duration, the ice is gone and the target can move again.
		server.tick(plugin.getConfig().getInt("IceAspect.Duration") * 20 + 10);
		assertEquals(Material.AIR, world.getBlockAt(103, 64, 100).getType());
		assertFalse(call(new PlayerMoveEvent(target, target.getLocation(), target.getLocation().add(1, 0, 0))).isCancelled());
	}

	@Test
	void leechArrowsPoisonThePlayerTheyHit() {
		sure("Leech.Chance.2");
		Player shooter = at("LeechShooter", 110, 110);
		Player victim = at("LeechVictim", 115, 110);
		Arrow arrow = world.spawn(shooter.getLocation(), Arrow.class);
		// The shoot event with a Leech II bow comes first, so the arrow is already tied to that
		// bow when it hits.
		call(new EntityShootBowEvent(shooter, enchanted(Material.BOW, "Leech II"), arrow, 1));
		call(new EntityDamageByEntityEvent(arrow, victim, DamageCause.PROJECTILE, 3));
		PotionEffect poison = effect(victim, PotionEffectType.POISON);
		// Here the configured poison level is the amplifier as it stands, and the duration is the
		// configured seconds times 20.
		assertEquals(plugin.getConfig().getInt("Leech.Poison Level.2"), poison.getAmplifier());
		assertEquals(plugin.getConfig().getInt("Leech.Poison Duration.2") * 20, poison.getDuration());
	}

	@Test
	void lifestealHealsTheAttackerUpToTheirMaxHealth() {
		Player attacker = at("Stealer", 120, 120);
		Player victim = at("Robbed", 120, 120);
		attacker.setItemInHand(enchanted(Material.GOLD_SWORD, "Lifesteal III"));
		int percent = plugin.getConfig().getInt("Lifesteal.Steal.3");
		attacker.setHealth(10);
		hit(attacker, victim, 10);
		// The heal is a share of the damage dealt: starting from 10 health, with a 10-point hit
		// and Steal.3 at 25, health becomes 12.5.
		assertEquals(10 + 10 * percent / 100.0, attacker.getHealth());
		assertTrue(last(attacker).contains(percent + "%"));
		attacker.setHealth(19.5);
		hit(attacker, victim, 10);
		// From 19.5 health the heal stops at the maximum of 20.
		assertEquals(20, attacker.getHealth());
	}

	@Test
	void magicPushChargesWhileSprintingThenPushes() {
		Player player = at("Pusher", 130, 130);
		ItemStack boots = enchanted(Material.IRON_BOOTS, "Magic Push I");
		player.getInventory().setBoots(boots);
		call(new PlayerToggleSprintEvent(player, true));
		// The player is marked as sprinting so that the tick check sees the sprint still going.
		player.setSprinting(true);
		server.tick(1);
		// While charging, the boots' durability is raised, and the progress shows as a percentage
		// in the action bar.
		assertEquals(1, boots.getDurability());
		assertTrue(actionBar(player).contains("%"));

		server.tick(plugin.getConfig().getInt("MagicPush.Waiting Time") * 20);
		assertEquals(0, boots.getDurability());
		// Once the waiting time has passed, the durability goes back to 0 and the player is given
		// a Z velocity equal to the level's push value.
		assertEquals(plugin.getConfig().getInt("MagicPush.Push.1"), player.getVelocity().getZ(), 1e-9);
		assertTrue(player.hasMetadata("MagicPush"));
	}

	@Test
	void magicPushFailsWhenTheSprintStopsEarly() {
		Player player = at("Stopper", 140, 140);
		player.getInventory().setBoots(enchanted(Material.IRON_BOOTS, "Magic Push I"));
		// The sprint flag is never set, so the first tick check finds the sprint already stopped.
		call(new PlayerToggleSprintEvent(player, true));
		server.tick(1);
		assertTrue(actionBar(player).contains("Magic Push Progress Failed"));
		// The MagicPush metadata is set after a failed charge as well as after a push.
		assertTrue(player.hasMetadata("MagicPush"));
	}

	@Test
	void spiderWebsTheVictimForAWhile() {
		sure("Spider.Chance.1");
		Player attacker = at("Spider", 150, 150);
		Player victim = at("Fly", 152, 150);
		attacker.setItemInHand(enchanted(Material.STONE_SWORD, "Spider I"));
		hit(attacker, victim, 4);
		// The web is placed at the victim's block, two blocks from the attacker.
		assertEquals(Material.WEB, world.getBlockAt(152, 64, 150).getType());
		hit(attacker, victim, 4);
		// The second hit lands while the web is still in place; after the duration in ticks the
		// block must be air again.
		server.tick(plugin.getConfig().getInt("Spider.Duration") * 20);
		assertEquals(Material.AIR, world.getBlockAt(152, 64, 150).getType());
	}

	@Test
	void tripleArrowsShootsThreeArrowsThenWaitsForTheDelay() {
		Player archer = at("Archer", 160, 160);
		ItemStack bow = enchanted(Material.BOW, "Triple Arrows I");
		archer.getInventory().setItem(1, new ItemStack(Material.ARROW, 5));
		int before = world.getEntities().size();
		// The event's own arrow is spawned before the call, so only the entities after it are
		// counted as new.
		EntityShootBowEvent shot = call(new EntityShootBowEvent(archer, bow, world.spawn(archer.getLocation(), Arrow.class), 1));
		assertTrue(shot.isCancelled());
		List<Entity> spawned = world.getEntities().subList(before + 1, world.getEntities().size());
		assertEquals(3, spawned.size());
		// Three arrows are taken from the stack of 5, leaving 2.
		assertEquals(2, archer.getInventory().getItem(1).getAmount());
		double angle = plugin.getConfig().getInt("TripleArrows.Angle");
		for (int i = 0; i < 3; i++) {
			Arrow arrow = (Arrow) spawned.get(i);
			assertEquals(archer, arrow.getShooter());
			// The heading is measured so that an arrow flying along +Z reads 0 degrees.
			double turned = Math.toDegrees(Math.atan2(-arrow.getVelocity().getX(), arrow.getVelocity().getZ()));
			// The three arrows are spread at plus Angle, 0 and minus Angle; with an Angle of 10
			// they read 10, 0 and -10.
			assertEquals((1 - i) * angle, turned, 1e-6);
		}

		// A shot straight after, within the delay, is left uncancelled as an ordinary shot and
		// takes no arrows from the inventory.
		assertFalse(call(new EntityShootBowEvent(archer, bow, world.spawn(archer.getLocation(), Arrow.class), 1)).isCancelled());
		assertEquals(2, archer.getInventory().getItem(1).getAmount());
	}
}

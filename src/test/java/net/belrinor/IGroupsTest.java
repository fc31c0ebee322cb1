/*
 * Runs the plugin end to end: each test builds a Server over its own temporary folder, may first
 * seed config.yml and users.yml under plugins/iGroups, enables the plugin, joins players and types
 * commands or chat. It then checks the replies, each player's group as read from the plugin's
 * group map, permissions, and the YAML left after disable. A restart is a new Server over the same
 * folder, so files saved by one run feed the next. A Server must exist before start, and players
 * who join before start can only be grouped by the enable step.
 */
package net.belrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin, with its real plugin.yml, in the stand-in server of stubs/bukkit, and types
 * its commands as players do.
 */
class IGroupsTest {
	
	/**
	 * Every plugin reply starts with this, so assertions compare whole lines including it.
	 */
	private static final String PREFIX = "§7[§6iGroups§7] ";
	
	/**
	 * JUnit makes a fresh folder for each test, and the Server puts the plugin's data folder under
	 * it.
	 */
	@TempDir
	File dir;
	private Server server;
	private iGroups plugin;
	
	private void start() throws Exception {
		// The test class loader serves plugin.yml and the plugin classes, so enable builds iGroups
		// from the real description; it needs the server field set first and returns after
		// onEnable has run.
		plugin = (iGroups) server.enable(iGroups.class.getClassLoader());
	}
	
	// A new server with the plugin enabled and Alice online as operator.
	private Player startWithOperator() throws Exception {
		// Constructing a Server also makes it the one that Bukkit's static methods use.
		server = new Server(dir);
		start();
		Player alice = server.join("Alice");
		// With operator status, every node the plugin never attached passes hasPermission, so this
		// player clears all command checks.
		alice.setOp(true);
		return alice;
	}
	
	private File file(String name) {
		// The same folder that enable derives from plugin.yml's name, which the test relies on
		// being iGroups.
		return new File(dir, "plugins/iGroups/" + name);
	}
	
	private void write(String name, String yaml) throws Exception {
		// Needed when seeding files before the first start, when the data folder does not exist
		// yet and writeString would fail.
		file(name).getParentFile().mkdirs();
		Files.writeString(file(name).toPath(), yaml);
	}
	
	private static UUID uuid(String name) {
		// Player UUIDs depend only on the name, so a users.yml key written here matches whoever
		// later joins with that name.
		return new Player(name).getUniqueId();
	}
	
	// What the player is told after typing the line.
	private String said(Player p, String line) {
		// Messages pile up on the player, so earlier replies are cleared; several replies come
		// back joined by newlines, as in the two-line usage checked in the last test.
		p.getMessages().clear();
		server.type(p, line);
		return String.join("\n", p.getMessages());
	}
	
	private String groupOf(Player p) {
		// Returns the first group whose member list holds the UUID, or null when no list does.
		for (Map.Entry<Group, List<UUID>> e : plugin.getGroups().entrySet()) {
			if (e.getValue().contains(p.getUniqueId())) return e.getKey().getName();
		}
		return null;
	}
	
	@Test
	void enableCopiesConfigOnceAndGroupsPlayersAlreadyOnline() throws Exception {
		server = new Server(dir);
		// This player joins before start, when no listener is registered, so only the plugin's
		// enable step can put them in a group.
		Player alice = server.join("Alice");
		start();
		assertTrue(file("config.yml").isFile());
		assertEquals("default", groupOf(alice));
		server.disable();
		
		// config.yml now exists, so the next enable must keep it rather than copy the default over
		// it; the member group in the checks below proves it was read.
		write("config.yml", "groups:\n  member:\n    default: true\n    permissions: [member.node]\n  vip:\n    permissions: [vip.node]\n");
		// Carol's group is gone, which must not stop Bob's entry from loading.
		write("users.yml", "users:\n  " + uuid("Carol") + ":\n    group: gone\n  " + uuid("Bob") + ":\n    group: vip\n    perms: [bob.node]\n");
		server = new Server(dir);
		alice = server.join("Alice");
		Player bob = server.join("Bob");
		start();
		assertEquals("member", groupOf(alice));
		assertTrue(alice.hasPermission("member.node"));
		// A group written without prefix or suffix chats plainly.
		assertEquals("Alice§f : hi", server.type(alice, "hi"));
		assertEquals("vip", groupOf(bob));
		assertTrue(bob.hasPermission("vip.node") && bob.hasPermission("bob.node"));
		// The player gets their own nodes and their group's nodes, but not those of the default
		// group they are not in.
		assertFalse(bob.hasPermission("member.node"));
	}
	
	@Test
	void joinGrantsGroupOwnAndInheritedNodes() throws Exception {
		// An unknown name, and the group itself, in an inheritance list are passed over.
		write("config.yml", "groups:\n  member:\n    default: true\n    permissions: [member.node]\n    inheritance: [ghost, member, helper]\n"
				+ "  helper:\n    permissions: [helper.node]\n    inheritance: [mod]\n  mod:\n    permissions: [mod.node]\n"
				+ "  admin:\n    permissions: ['*']\n");
		write("users.yml", "users:\n  " + uuid("Bob") + ":\n    group: helper\n    perms: [bob.node]\n  " + uuid("Carol") + ":\n    group: admin\n");
		server = new Server(dir);
		start();
		
		Player alice = server.join("Alice");
		assertEquals("member", groupOf(alice));
		// Inheritance is followed through helper on to mod, two levels deep.
		assertTrue(alice.hasPermission("member.node") && alice.hasPermission("helper.node") && alice.hasPermission("mod.node"));
		assertFalse(alice.isOp());
		
		Player bob = server.join("Bob");
		assertEquals("helper", groupOf(bob));
		assertTrue(bob.hasPermission("bob.node") && bob.hasPermission("helper.node") && bob.hasPermission("mod.node"));
		assertFalse(bob.hasPermission("member.node"));
		
		// A group holding the '*' node turns its members into operators.
		assertTrue(server.join("Carol").isOp());
	}
	
	@Test
	void prefixAndSuffixAreSetAndClearedAndShownInChat() throws Exception {
		Player alice = startWithOperator();
		assertEquals("Alice§f : hi", server.type(alice, "hi"));
		
		// & becomes § and _ becomes a space, so the stored prefix ends in a space that separates
		// it from the name.
		assertEquals(PREFIX + "§7The prefix §c'§c[A] §c'§7 has been added to the group §cdefault§7.", said(alice, "/setprefix &c[A]_ default"));
		assertEquals("§c[A] Alice§f : hi", server.type(alice, "hi"));
		said(alice, "/setsuffix &7x_y default");
		// A suffix follows the name after one space; without a suffix nothing is inserted, as the
		// plain lines show.
		assertEquals("§c[A] Alice §7x y§f : hi", server.type(alice, "hi"));
		
		assertEquals(PREFIX + "§7The prefix of the group §cdefault§7 has been removed.", said(alice, "/delprefix default"));
		assertEquals("Alice §7x y§f : hi", server.type(alice, "hi"));
		said(alice, "/delsuffix default");
		assertEquals("Alice§f : hi", server.type(alice, "hi"));
	}
	
	@Test
	void groupListsHelpsAndReloadsEachBehindItsNode() throws Exception {
		Player alice = startWithOperator();
		// Granted before the second player joins, so it reaches that player at join.
		said(alice, "/addperm igroups.help default");
		Player bob = server.join("Bob");
		
		// With no arguments the operator gets a three-line answer.
		assertEquals(3, said(alice, "/group").split("\n").length);
		assertEquals(PREFIX + "§7Group list : §cdefault", said(alice, "/groups list"));
		// /group help needs only igroups.help, which the second player holds through the default
		// group; list and reload stay refused.
		assertTrue(said(bob, "/group help").startsWith("§7----------- §2iGroups"));
		assertEquals(PREFIX + "§cYou do not have the permission.", said(bob, "/group list"));
		assertEquals(PREFIX + "§cYou do not have the permission.", said(bob, "/group reload"));
		
		said(alice, "/addgroup vip");
		// Appended straight to the file after /addgroup, so the reload has to read the disk.
		Files.writeString(file("config.yml").toPath(), "  ext:\n    default: false\n", StandardOpenOption.APPEND);
		assertEquals(PREFIX + "Starting reload...\n" + PREFIX + "Reload complete.", said(alice, "/group reload"));
		String list = said(alice, "/group list");
		// Both the group added by command and the one from the file must survive the reload.
		assertTrue(list.contains("vip") && list.contains("ext"), list);
		assertEquals("default", groupOf(bob));
	}
	
	@Test
	void addGroupAddsNonDefaultGroupOnce() throws Exception {
		Player alice = startWithOperator();
		assertEquals(PREFIX + "§7The group §cvip§7 has been added.", said(alice, "/addgroup vip"));
		// A repeated name is refused with its own message.
		assertEquals(PREFIX + "§cThe group §7vip§c already exists.", said(alice, "/addgroup vip"));
		assertTrue(said(alice, "/group list").contains("vip"));
		// A player who joins afterwards still lands in default, so the new group is not a default
		// one.
		assertEquals("default", groupOf(server.join("Bob")));
	}
	
	@Test
	void setGroupMovesOnlinePlayerAndRefusesUnknownOnes() throws Exception {
		Player alice = startWithOperator();
		Player bob = server.join("Bob");
		said(alice, "/addgroup vip");
		// Player lookup ignores case, since the Server keys players by lowercase name.
		assertEquals(PREFIX + "§7You have promoted §cBob§7 to the rank §cvip§7.", said(alice, "/setgroup bob vip"));
		assertEquals("vip", groupOf(bob));
		assertEquals(PREFIX + "§cThis player does not exist !", said(alice, "/setgroup Nobody vip"));
		String refused = said(alice, "/setgroup Bob staff");
		// An unknown group gets the refusal followed by the group list.
		assertTrue(refused.startsWith(PREFIX + "§cGroup §7staff§c does not exist !\n" + PREFIX + "§7Group list : §c"), refused);
		// Failed attempts leave the player's group as it was.
		assertEquals("vip", groupOf(bob));
	}
	
	@Test
	void addPermIsGrantedToNextJoin() throws Exception {
		Player alice = startWithOperator();
		assertEquals(PREFIX + "§7The permission §cnew.node§7 has been added to the group §cdefault§7.", said(alice, "/addperm new.node default"));
		// A node added to a group is granted to a player who joins after.
		assertTrue(server.join("Bob").hasPermission("new.node"));
	}
	
	@Test
	void addInheritIsGrantedToNextJoin() throws Exception {
		Player alice = startWithOperator();
		said(alice, "/addgroup staff");
		said(alice, "/addperm staff.node staff");
		assertEquals(PREFIX + "§7The inheritance §cstaff§7 has been added to the group §cdefault§7.", said(alice, "/addinherit staff default"));
		// The next player to join the inheriting group gets the inherited group's nodes.
		assertTrue(server.join("Bob").hasPermission("staff.node"));
	}
	
	@Test
	void disableSavesGroupsAndUsersForTheNextStart() throws Exception {
		// Seeds the operator's own perms so the check after saving can confirm they are kept.
		write("users.yml", "users:\n  " + uuid("Alice") + ":\n    group: default\n    perms: [alice.node]\n");
		Player alice = startWithOperator();
		said(alice, "/addgroup vip");
		said(alice, "/setprefix &a[V]_ vip");
		said(alice, "/setsuffix &7v vip");
		said(alice, "/addperm vip.node vip");
		said(alice, "/addinherit default vip");
		said(alice, "/setgroup Alice vip");
		// Disabling runs onDisable, which must write both files.
		server.disable();
		
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		assertTrue(config.getBoolean("groups.default.default"));
		assertFalse(config.getBoolean("groups.vip.default"));
		// The prefix is stored raw with its & codes, but its _ has already become a space.
		assertEquals("&a[V] ", config.getString("groups.vip.prefix"));
		assertEquals("&7v", config.getString("groups.vip.suffix"));
		assertEquals(List.of("vip.node"), config.getStringList("groups.vip.permissions"));
		assertEquals(List.of("default"), config.getStringList("groups.vip.inheritance"));
		YamlConfiguration users = YamlConfiguration.loadConfiguration(file("users.yml"));
		assertEquals("vip", users.getString("users." + alice.getUniqueId() + ".group"));
		// Personal nodes are saved unchanged beside the new group.
		assertEquals(List.of("alice.node"), users.getStringList("users." + alice.getUniqueId() + ".perms"));
		
		// A fresh server over the same folder reads back what was just saved.
		server = new Server(dir);
		start();
		alice = server.join("Alice");
		assertEquals("vip", groupOf(alice));
		assertTrue(alice.hasPermission("vip.node") && alice.hasPermission("alice.node"));
		// Prefix and suffix come back from the saved & codes.
		assertEquals("§a[V] Alice §7v§f : hi", server.type(alice, "hi"));
	}
	
	@Test
	void commandsRefuseConsoleAndPlayersWithoutNodeAndGiveUsage() throws Exception {
		Player alice = startWithOperator();
		List<String> console = new ArrayList<>();
		// The console sender is a lambda that collects replies; dispatch takes the line without a
		// slash.
		server.dispatch(console::add, "addgroup vip");
		// The console refusal carries no plugin prefix.
		assertEquals(List.of("§cOnly players can use this command !"), console);
		assertEquals(PREFIX + "§cYou do not have the permission.", said(server.join("Bob"), "/addgroup vip"));
		// The first line is the plugin's own; the second is plugin.yml's usage, which
		// PluginCommand.execute sends only when the executor returns false.
		assertEquals(PREFIX + "§7Usage : §a/addgroup <name>\n/addgroup <name>", said(alice, "/addgroup"));
	}
	
}

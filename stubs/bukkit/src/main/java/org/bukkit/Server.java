/* Stand-in for the Bukkit API's Server and for a Bukkit server: it enables plugins from their
 * plugin.yml, keeps the online players, and runs their joins, typed commands and chat. The
 * Minecraft game itself is not rebuilt. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File folder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<JavaPlugin, ClassLoader> plugins = new LinkedHashMap<>();
	private PluginManager pluginManager = new PluginManager();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	// Reads the plugin.yml that the loader holds, creates its main class and commands, then enables it.
	public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
		YamlConfiguration description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = YamlConfiguration.loadConfiguration(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		Map<String, PluginCommand> own = new HashMap<>();
		ConfigurationSection section = description.getConfigurationSection("commands");
		for (String name : section == null ? List.<String>of() : section.getKeys(false)) {
			PluginCommand command = new PluginCommand(name, section.getString(name + ".usage", ""));
			own.put(name, command);
			commands.put(name, command);
			for (String alias : section.getStringList(name + ".aliases")) {
				commands.putIfAbsent(alias, command);
			}
		}
		plugin.init(this, new File(folder, "plugins/" + description.getString("name")), loader, own);
		plugins.put(plugin, loader);
		plugin.onEnable();
		return plugin;
	}

	// Disables every plugin, dropping its commands and listeners.
	public void disable() {
		for (JavaPlugin plugin : plugins.keySet()) {
			plugin.onDisable();
		}
		plugins.clear();
		commands.clear();
		pluginManager = new PluginManager();
	}

	// Disables every plugin and enables it again, the players staying online.
	public void reload() throws ReflectiveOperationException {
		List<ClassLoader> loaders = new ArrayList<>(plugins.values());
		disable();
		for (ClassLoader loader : loaders) {
			enable(loader);
		}
	}

	public Player join(String name) {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	// A command line without its slash, from a player or the console.
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	// A line typed by a player: a command when it starts with a slash, else chat.
	public String type(Player player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return null;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
		pluginManager.callEvent(event);
		String line = String.format(event.getFormat(), player.getDisplayName(), text);
		System.out.println(line);
		return line;
	}

	// The console start: in the folder it runs in, enables every jar of plugins/, then takes lines
	// from standard input until stop (see the README).
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		CommandSender console = message -> System.out.println("[console] " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			String[] words = line.split(" ", 2);
			try {
				if (words.length == 2 && words[0].equals("join")) {
					server.join(words[1]);
				} else if (words.length == 2 && words[0].equals("op")) {
					server.getPlayer(words[1]).setOp(true);
				} else if (words.length == 2 && words[0].endsWith(":")) {
					server.type(server.getPlayer(words[0].substring(0, words[0].length() - 1)), words[1]);
				} else if (line.equals("reload")) {
					server.reload();
				} else {
					server.dispatch(console, line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.disable();
	}

}

/*
 * Moves group and user data between the plugin's shared maps and two YAML files in the data
 * folder: config.yml for groups, users.yml for members and their extra permissions. The
 * constructor reloads both files into the plugin. load() builds every group before reading users,
 * because members are matched to groups by name. save() writes the maps back over the freshly
 * loaded files.
 */
package net.belrinor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SaveAndLoad {

	//Sauvegarder et charger
	
	private iGroups main;
	private FileConfiguration config;
	private FileConfiguration configUsers;
	
	public SaveAndLoad(iGroups main) {
		
		this.main = main;
		// Reloading here means load and save both work on the files as they are now on disk, and
		// any key that save() does not rewrite keeps its value from disk.
		main.setConfigGroups(YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "config.yml")));
		main.setConfigUsers(YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), "users.yml")));
		
	}
	
	//Charger
	public void load() {
		
		GroupsManager gm = new GroupsManager(main);
		config = main.getConfigGroups();
		configUsers = main.getConfigUsers();
		
		// With no groups section the method returns before the users file is read, so no
		// membership and no extra permission is loaded either.
		if (config.getConfigurationSection("groups") == null) {
			return;
		}
		
		for (String group : config.getConfigurationSection("groups").getKeys(false)) {
			
			String prefix = config.getString("groups." + group + ".prefix", "");
			String suffix = config.getString("groups." + group + ".suffix", "");
			// A missing key reads as false for default and as empty text for prefix and suffix; a
			// missing list comes back empty.
			boolean isDefault = config.getBoolean("groups." + group + ".default");
			List<String> perms = config.getStringList("groups." + group + ".permissions");
			List<String> inherit = config.getStringList("groups." + group + ".inheritance");
			Group g = new Group(group, isDefault);
			g.setPrefix(prefix);
			g.setSuffix(suffix);
			g.setPerms(perms);
			g.setInherit(inherit);
			g.add(main);
			
		}
		
		if (configUsers.getConfigurationSection("users") == null) {
			return;
		}
		
		for (String s : configUsers.getConfigurationSection("users").getKeys(false)) {
			
			UUID player = UUID.fromString(s);
			// A missing group key gives null, getGroupByName then matches no name, and the user is
			// skipped below; a key that is not a UUID makes fromString throw.
			String group = configUsers.getString("users." + s + ".group");
			Group gU = gm.getGroupByName(group);
			List<String> perms = configUsers.getStringList("users." + s + ".perms");
			// A user whose group no longer exists is left out of every list, so the next join puts
			// them in the default group.
			if (gU != null) {
				main.getGroups().get(gU).add(player);
			}
			main.getPerms().put(player, perms);
			
		}
		
	}
	
	//Sauvegarder
	public void save() {
		
		if (main.getGroups().isEmpty()) {
			return;
		}
		
		config = main.getConfigGroups();
		configUsers = main.getConfigUsers();
		
		for (Map.Entry<Group, List<UUID>> g : main.getGroups().entrySet()) {
			
			config.set("groups." + g.getKey().getName() + ".default", g.getKey().isDefault());
			config.set("groups." + g.getKey().getName() + ".prefix", g.getKey().getPrefix());
			config.set("groups." + g.getKey().getName() + ".suffix", g.getKey().getSuffix());
			
			// Entries in the file that the group lacks in memory are added to it, so the saved
			// list is the union: memory [a] and file [a, b] give [a, b] both in the group and on
			// disk.
			for (String perm : config.getStringList("groups." + g.getKey().getName() + ".permissions")) {
				if (g.getKey().getPerms().contains(perm)) {
					continue;
				}
				g.getKey().getPerms().add(perm);
			}
			
			config.set("groups." + g.getKey().getName() + ".permissions", g.getKey().getPerms());
			
			for (String inherit : config.getStringList("groups." + g.getKey().getName() + ".inheritance")) {
				if (g.getKey().getInherit().contains(inherit)) {
					continue;
				}
				g.getKey().getInherit().add(inherit);
			}
			
			config.set("groups." + g.getKey().getName() + ".inheritance", g.getKey().getInherit());
			
			try {
				config.save(new File(main.getDataFolder(), "config.yml"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			for (UUID uuid : g.getValue()) {

				configUsers.set("users." + uuid + ".group", g.getKey().getName());
				// A player with no extra-permission entry gets null here, which removes the perms
				// key.
				configUsers.set("users." + uuid + ".perms", main.getPerms().get(uuid));
				
				try {
					configUsers.save(new File(main.getDataFolder(), "users.yml"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		
	}
	
	
}

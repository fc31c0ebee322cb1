/*
 * Plugin entry point that holds the shared state: a map from each group to its members' UUIDs, a
 * map from UUID to extra permissions, and the two loaded YAML configs. On enable it registers two
 * listeners and nine commands, loads the data through SaveAndLoad, then puts each online player in
 * a group and grants that group's own and inherited permissions. On disable it saves the maps.
 */
package net.belrinor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.belrinor.commands.AddGroup;
import net.belrinor.commands.AddInherit;
import net.belrinor.commands.AddPerm;
import net.belrinor.commands.DelPrefix;
import net.belrinor.commands.DelSuffix;
import net.belrinor.commands.GroupList;
import net.belrinor.commands.SetGroup;
import net.belrinor.commands.SetPrefix;
import net.belrinor.commands.SetSuffix;
import net.belrinor.events.DisplayChat;
import net.belrinor.events.PlayerJoin;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class iGroups extends JavaPlugin {
	
	private Map<Group, List<UUID>> groups = new HashMap<Group, List<UUID>>();	//Liste des groupes
	private Map<UUID, List<String>> perms = new HashMap<UUID, List<String>>();	//Liste des permissions supplémentaires pour les joueurs
	private FileConfiguration configGroups;
	private FileConfiguration configUsers;
	private String prefix = "§7[§6iGroups§7] ";
	
	@Override
	public void onEnable() {
		
		// Copies the bundled config.yml into the data folder only when none exists there yet.
		saveDefaultConfig();
		configGroups = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		configUsers = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "users.yml"));
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new DisplayChat(this), this);
		
		getCommand("group").setExecutor(new GroupList(this));
		getCommand("addgroup").setExecutor(new AddGroup(this));
		getCommand("setgroup").setExecutor(new SetGroup(this));
		getCommand("addperm").setExecutor(new AddPerm(this));
		getCommand("addinherit").setExecutor(new AddInherit(this));
		getCommand("setprefix").setExecutor(new SetPrefix(this));
		getCommand("setsuffix").setExecutor(new SetSuffix(this));
		getCommand("delprefix").setExecutor(new DelPrefix(this));
		getCommand("delsuffix").setExecutor(new DelSuffix(this));
		
		SaveAndLoad sl = new SaveAndLoad(this);
		sl.load();
		
		for (Player p : Bukkit.getOnlinePlayers()) {
			
			GroupsManager gm = new GroupsManager(this);
			// For a player in no group's list, getGroup falls back to the default group and
			// setGroup adds the player to it, so the player is saved with that group; a player who
			// is already a member is removed from the same list and added back.
			gm.setGroup(p, gm.getGroup(p));
			
			PermissionManager pman = new PermissionManager(this);
			pman.setPermissions(p.getUniqueId(), gm.getGroup(p));
			pman.setInheritance(p.getUniqueId(), gm.getGroup(p));
			
		}
		
	}
	
	@Override
	public void onDisable() {
		
		// The constructor reloads both files from disk before save(), so keys the maps no longer
		// hold stay in the files.
		SaveAndLoad sl = new SaveAndLoad(this);
		sl.save();
		
	}
	
	/**
	 * Returns the live map, not a copy; the managers, the commands and SaveAndLoad all read and
	 * change it directly.
	 */
	public Map<Group, List<UUID>> getGroups() {
		
		return groups;
		
	}
	
	public Map<UUID, List<String>> getPerms() {
		
		return perms;
		
	}
	
	public FileConfiguration getConfigGroups() {
		
		return configGroups;
		
	}
	
	public void setConfigGroups(FileConfiguration configGroups) {
		
		this.configGroups = configGroups;
		
	}
	
	public FileConfiguration getConfigUsers() {
		
		return configUsers;
		
	}
	
	public void setConfigUsers(FileConfiguration configUsers) {
		
		this.configUsers = configUsers;
		
	}
	
	public String getPrefix() {
		
		return prefix;
		
	}
	
}

/*
 * Handles the /group command for players only: with no arguments it prints a short menu, and with
 * a first argument of list, help or reload it shows the group names, prints the command reference,
 * or saves and reloads the group data. Holding any one of the three igroups permissions gets a
 * player past the outer check, and each subcommand then checks its own permission again.
 */
package net.belrinor.commands;

import net.belrinor.GroupsManager;
import net.belrinor.SaveAndLoad;
import net.belrinor.iGroups;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GroupList implements CommandExecutor {	
	
	private iGroups main;
	public GroupList(iGroups main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Verification
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use this command !");
			return true;
		}
		
		// Objects
		GroupsManager gm = new GroupsManager(main);
		
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("group")) {
			// Any one of the three permissions is enough to see the menu; a player with only
			// igroups.help passes here but is refused again at the list or reload branch.
			if(p.hasPermission("igroups.list") || p.hasPermission("igroups.help") || p.hasPermission("igroups.reload")) {
				if(args.length == 0) {
					p.sendMessage(main.getPrefix() + "§a/group list§7 : Show the groups list");
					p.sendMessage(main.getPrefix() + "§a/group help§7 : Show the help");
					p.sendMessage(main.getPrefix() + "§a/group reload§7 : Reload the plugin");
					return true;
				}
				else if(args.length >= 1) {
					//--------------------------------
					//			LIST COMMAND
					//--------------------------------
					if(args[0].equalsIgnoreCase("list")) {
						if(p.hasPermission("igroups.list")) {
							// Names are joined with a grey comma before each red name, so groups
							// admin and member give "§cadmin§7,§c member".
							p.sendMessage(main.getPrefix() + "§7Group list : §c" + String.join("§7,§c ", gm.getGroupListName()));
							return true;
						}
						else {
							p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
							return true;
						}
					}
					
					//--------------------------------
					//			HELP COMMAND
					//--------------------------------
					else if(args[0].equalsIgnoreCase("help")) {
						if(!p.hasPermission("igroups.help")) {
							p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
							return true;
						}
						this.sendHelp(p);
						return true;
					}
					
					//--------------------------------
					//			RELOAD COMMAND
					//--------------------------------
					else if(args[0].equalsIgnoreCase("reload")) {
						if(!p.hasPermission("igroups.reload")) {
							p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
							return true;
						}
						SaveAndLoad sl = new SaveAndLoad(main);
						p.sendMessage(main.getPrefix() + "Starting reload...");
						// Saving first writes the current in-memory groups out; clearing both
						// collections before load makes the reload start from empty rather than
						// adding onto existing entries.
						sl.save();
						main.getGroups().clear();
						main.getPerms().clear();
						sl.load();
						p.sendMessage(main.getPrefix() + "Reload complete.");
						return true;
					}
					else {
						// Any unrecognised first argument, such as /group foo, lands here and gets
						// a shortened menu.
						p.sendMessage(main.getPrefix() + "§a/group list§7 : Show the groups list");
						p.sendMessage(main.getPrefix() + "§a/group help§7 : Show the help");
						return true;
					}
					
				}
			}
			else {
				p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
				return true;
			}
		}
		// Reached only when the command name is not group; every branch above returns true.
		return false;
	}
	
	/**
	 * Prints a fixed reference and checks no permission itself, so the help branch checks
	 * igroups.help before calling it.
	 */
	private void sendHelp(Player p) {
		p.sendMessage("§7----------- §2iGroups §7- §6Aide §7------------");
		p.sendMessage("§2/groups §6list§7 : Show the groups list");
		p.sendMessage("§2/groups §6help§7 : Show the help");
		p.sendMessage("§2/setgroup §c<player> <group>§7 : Promote a player to a group");
		p.sendMessage("§2/addgroup §c<name>§7 : Add a group");
		p.sendMessage("§2/addperm §c<permission> <group>§7 : Add a permission to a group");
		p.sendMessage("§2/addinherit §c<inherit> <group>§7 : Add an inheritance to a group");
		p.sendMessage("§2/setprefix §c<prefix> <group>§7 : Add a prefix to a group");
		p.sendMessage("§2/setsuffix §c<suffix> <group>§7 : Add a suffix to a group");
		p.sendMessage("§7------------------------------------");
	}

}

/*
 * Handles /setgroup for players holding igroups.setgroup: it finds the online player named by the
 * first argument, checks that the second argument is a known group name, and assigns that group
 * through a fresh GroupsManager, replying in chat in each case.
 */
package net.belrinor.commands;

import net.belrinor.Group;
import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetGroup implements CommandExecutor {
	
	private iGroups main;
	public SetGroup(iGroups main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Initialization
		String cmd = command.getName();
		// Verification
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use this command !");
			return true;
		}
		
		// Objects
		GroupsManager gm = new GroupsManager(main);
		
		Player p = (Player) sender;
		if(!p.hasPermission("igroups.setgroup")) {
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
		}
		else {
			// SETGROUP
			if(cmd.equalsIgnoreCase("setgroup")) {
				if(args.length >= 2) {
					// Bukkit.getPlayer only finds online players, so an offline name is reported
					// as not existing.
					if(Bukkit.getPlayer(args[0]) == null) {
						p.sendMessage(main.getPrefix() + "§cThis player does not exist !");
						return true;
					}
					Player target = Bukkit.getPlayer(args[0]);
					String group = args[1];
					// The name is checked with contains against the list of group names, so String
					// equality applies and case must match; a miss also prints the valid names.
					if(gm.getGroupListName().contains(group)) {
						Group g = gm.getGroupByName(group);
						gm.setGroup(target, g);
						p.sendMessage(main.getPrefix() + "§7You have promoted §c" + target.getName() + "§7 to the rank §c" + group + "§7.");
						return true;
					}
					else {
						p.sendMessage(main.getPrefix() + "§cGroup §7" + group + "§c does not exist !");
						p.sendMessage(main.getPrefix() + "§7Group list : §c" + String.join("§7,§c ", gm.getGroupListName()));
						return true;
					}
				}
				else {
					// With fewer than two arguments this falls through to return false, so Bukkit
					// also shows the usage configured for the command.
					p.sendMessage(main.getPrefix() + "§7Usage : §a/setgroup <player> <group>");
				}
			}
		}
		return false;
	}

}

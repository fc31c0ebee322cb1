/*
 * Handles /setprefix for players holding igroups.setprefix: the first argument becomes the prefix
 * of the existing group named by the second, and the modified group is passed to its change method
 * along with main.
 */
package net.belrinor.commands;

import net.belrinor.Group;
import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This command is used to add a prefix to a group
 */
public class SetPrefix implements CommandExecutor {
	
	private iGroups main;
	public SetPrefix(iGroups main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String cmd = command.getName();
		
		if(!(sender instanceof Player)) {
			sender.sendMessage("§cOnly players can use this command !");
			return true;
		}
		
		// Objects
		GroupsManager gm = new GroupsManager(main);
		
		Player p = (Player) sender;
		if(!p.hasPermission("igroups.setprefix")) {
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
		}
		else {
			if(cmd.equalsIgnoreCase("setprefix")) {
				if(args.length >= 2) {
					String prefix = args[0];
					String group = args[1];
					if(gm.getGroupListName().contains(group)) {
						Group g = gm.getGroupByName(group);
						// An argument cannot contain spaces, so underscores stand in for them:
						// "&c[Admin]_" is stored as "&c[Admin] ", with & colour codes kept as
						// typed until the chat formatter converts them.
						g.setPrefix(prefix.replace("_", " "));
						g.change(main, g);
						// The confirmation converts & to § only for display, so the player sees
						// the prefix coloured as chat will show it.
						p.sendMessage(main.getPrefix() + "§7The prefix §c'" + prefix.replace("&", "§").replace("_", " ") + "§c'§7 has been added to the group §c" + group + "§7.");
						return true;
					}
					else {
						p.sendMessage(main.getPrefix() + "§cThe group §7" + group + "§c does not exist.");
						return true;
					}
				}
				else {
					p.sendMessage(main.getPrefix() + "§7Usage : §a/setprefix <prefix> <group>");
				}
			}
		}
		return false;
	}

}

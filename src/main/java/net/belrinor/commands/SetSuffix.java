/*
 * Handles /setsuffix for players holding igroups.setsuffix in the same way as the prefix command:
 * the first argument becomes the suffix of the existing group named by the second, then the group
 * is handed to change with main.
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
 * This command is used to add a suffix to a group
 */
public class SetSuffix implements CommandExecutor {
	
	private iGroups main;
	public SetSuffix(iGroups main) {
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
		if(!p.hasPermission("igroups.setsuffix")) {
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
		}
		else {
			if(cmd.equalsIgnoreCase("setsuffix")) {
				if(args.length >= 2) {
					String suffix = args[0];
					String group = args[1];
					if(gm.getGroupListName().contains(group)) {
						Group g = gm.getGroupByName(group);
						// Underscores become spaces because the suffix arrives as a single
						// argument; "_&7[VIP]" is stored as " &7[VIP]", its & codes left for chat
						// formatting to convert.
						g.setSuffix(suffix.replace("_", " "));
						g.change(main, g);
						p.sendMessage(main.getPrefix() + "§7The suffix §c'" + suffix.replace("&", "§").replace("_", " ") + "§c'§7 has been added to the group §c" + group + "§7.");
						return true;
					}
					else {
						p.sendMessage(main.getPrefix() + "§cThe group §7" + group + "§c does not exist.");
						return true;
					}
				}
				else {
					// Too few arguments fall through to return false, which lets Bukkit print the
					// usage configured for the command as well.
					p.sendMessage(main.getPrefix() + "§7Usage : §a/setsuffix <suffix> <group>");
				}
			}
		}
		return false;
	}

}

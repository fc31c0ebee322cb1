/*
 * Handles /addgroup for players: once the permission check passes, it creates a non-default group
 * named by the first argument, unless a group with that exact, case-sensitive name is already
 * listed.
 */
package net.belrinor.commands;

import net.belrinor.Group;
import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddGroup implements CommandExecutor {

	//Commande /addgroup
	
	private iGroups main;
	
	public AddGroup(iGroups main) {
	
		this.main = main;
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		String cmd = command.getName();
		
		if (!(sender instanceof Player)) {
			
			sender.sendMessage("§cOnly players can use this command !");
			return true;
			
		}
		
		GroupsManager gm = new GroupsManager(main);
		Player p = (Player) sender;
		
		if (!p.hasPermission("igroups.addgroup")) {
			
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
			
		}
		
		if (cmd.equalsIgnoreCase("addgroup")) {
			
			// Arguments past the first are ignored; with none, the usage text is sent and false is
			// returned, which Bukkit treats as a failed use of the command.
			if (args.length >= 1) {
				
				String group = args[0];
				
				if (gm.getGroupListName().contains(group)) {
					
					p.sendMessage(main.getPrefix() + "§cThe group §7" + group + "§c already exists.");
					return true;
					
				}
				
				Group g = new Group(group, false);
				g.add(main);
				p.sendMessage(main.getPrefix() + "§7The group §c" + group + "§7 has been added.");
				return true;
				
			} else {
				p.sendMessage(main.getPrefix() + "§7Usage : §a/addgroup <name>");
			}	
			
		}
		
		// Also reached when the command name is not addgroup.
		return false;
		
	}
	
	
}

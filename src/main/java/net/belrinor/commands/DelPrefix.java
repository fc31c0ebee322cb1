/*
 * Handles /delprefix <group>: a player with igroups.delprefix clears an existing group's prefix by
 * setting it to empty text, then passes the group to change.
 */
package net.belrinor.commands;

import net.belrinor.Group;
import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelPrefix implements CommandExecutor {

	//Commande /delprefix
	
	private iGroups main;
	
	public DelPrefix(iGroups main) {
		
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
		
		if (!p.hasPermission("igroups.delprefix")) {
			
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
			
		}
		
		if (cmd.equalsIgnoreCase("delprefix")) {
			
			if (args.length >= 1) {
				
				String group = args[0];
				
				// The name must match exactly, because the list of names is compared with String
				// equality; an unknown name stops here with a message.
				if (!gm.getGroupListName().contains(group)) {
					
					p.sendMessage(main.getPrefix() + "§cThe group §7" + group + "§c does not exist.");
					return true;
					
				}
				
				Group g = gm.getGroupByName(group);
				
				// Empty text is also what load() gives a group with no prefix key, and save()
				// writes it back as an empty prefix.
				g.setPrefix("");
				
				g.change(main, g);
				
				p.sendMessage(main.getPrefix() + "§7The prefix of the group §c" + group + "§7 has been removed.");
				return true;
				
			} else {
				p.sendMessage(main.getPrefix() + "§7Usage : §a/delprefix <group>");
			}
			
		}
		
		return false;
		
	}
	
}

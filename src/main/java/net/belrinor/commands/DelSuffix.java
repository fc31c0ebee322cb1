/*
 * Handles /delsuffix <group>: a player with igroups.delsuffix blanks an existing group's suffix,
 * then hands the group to change.
 */
package net.belrinor.commands;

import net.belrinor.Group;
import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelSuffix implements CommandExecutor {

	//Commande /delsuffix
	
	private iGroups main;
	
	public DelSuffix(iGroups main) {
		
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
		
		if (!p.hasPermission("igroups.delsuffix")) {
			
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
			
		}
		
		if (cmd.equalsIgnoreCase("delsuffix")) {
			
			if (args.length >= 1) {
				
				String group = args[0];
				
				// Matching is exact and case-sensitive, so a name typed in another case is
				// reported as missing and nothing changes.
				if (!gm.getGroupListName().contains(group)) {
					
					p.sendMessage(main.getPrefix() + "§cThe group §7" + group + "§c does not exist.");
					return true;
					
				}
				
				Group g = gm.getGroupByName(group);
				
				// An empty suffix is the same value load() uses when a group has no suffix key, so
				// after a save and reload the group reads back unchanged.
				g.setSuffix("");
				
				g.change(main, g);
				
				p.sendMessage(main.getPrefix() + "§7The suffix of the group §c" + group + "§7 has been removed.");
				return true;
				
			} else {
				p.sendMessage(main.getPrefix() + "§7Usage : §a/delsuffix <group>");
			}
			
		}
		
		return false;
		
	}
	
}

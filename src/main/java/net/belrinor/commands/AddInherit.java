/*
 * Handles /addinherit <inherit> <group>: a player with igroups.addinherit adds a name to an
 * existing group's inheritance list, then passes the changed group to change.
 */
package net.belrinor.commands;

import net.belrinor.Group;
import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddInherit implements CommandExecutor {

	//Commande /addinherit
	
	private iGroups main;
	
	public AddInherit(iGroups main) {
		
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
		
		if (!p.hasPermission("igroups.addinherit")) {
			
			p.sendMessage(main.getPrefix() + "§cYou do not have the permission.");
			return true;
			
		}
		
		if (cmd.equalsIgnoreCase("addinherit")) {
			
			if (args.length >= 2) {
				
				// The arguments come in reverse order: the first is the inherited name and the
				// second is the group that receives it, so /addinherit admin mod makes mod inherit
				// admin.
				String group = args[1];
				String inherit = args[0];
				
				if (!gm.getGroupListName().contains(group)) {
					
					p.sendMessage(main.getPrefix() + "§cThe group §7" + group + "§c does not exist.");
					return true;
					
				}
				
				Group g = gm.getGroupByName(group);
				
				// The inherited name is not checked against existing groups;
				// PermissionManager.setInheritance skips any name that matches no group when it
				// grants permissions.
				g.addInherit(inherit);
				
				g.change(main, g);
				
				p.sendMessage(main.getPrefix() + "§7The inheritance §c" + inherit + "§7 has been added to the group §c" + group + "§7.");
				return true;
				
			} else {
				p.sendMessage(main.getPrefix() + "§7Usage : §a/addinherit <inherit> <group>");
			}
			
		}
		
		return false;
		
	}

	
}

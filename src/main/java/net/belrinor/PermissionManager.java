package net.belrinor;

import java.util.Collections;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Grants permissions to an online player through attachments owned by the plugin.
 */
public class PermissionManager {

	//Manager des permissions
	
	private iGroups main;
	
	public PermissionManager(iGroups main) {
		
		this.main = main;
		
	}
	
	//Définir les permissions du joueur
	public void setPermissions(UUID uuid, Group g) {
		
		for (String perm : g.getPerms()) {
			
			Player p = Bukkit.getPlayer(uuid);
			// The "*" entry also makes the player operator, on top of the attachment.
			if (perm.equals("*")) {
				p.setOp(true);
			}
			p.addAttachment(main, perm, true);
			
		}
		
		// Extra permissions for this player are applied after the group's own; a player with no
		// entry has none.
		for (String perm : main.getPerms().getOrDefault(uuid, Collections.<String>emptyList())) {
			
			Player p = Bukkit.getPlayer(uuid);
			if (perm.equals("*")) {
				p.setOp(true);
			}
			p.addAttachment(main, perm, true);	
			
		}
		
	}
	
	//Définir l'héritage à un joueur
	public void setInheritance(UUID uuid, Group g) {
		
		GroupsManager gm = new GroupsManager(main);
		
		for (String s : g.getInherit()) {
			
			Group gr = gm.getGroupByName(s);
			
			for (String perm : gr.getPerms()) {
				
				Player p = Bukkit.getPlayer(uuid);
				if (perm.equals("*")) {
					p.setOp(true);
				}
				p.addAttachment(main, perm, true);
				
			}
			
			// Inherited groups that inherit in turn are walked recursively, so chains of any depth
			// are granted.
			if (!gr.getInherit().isEmpty()) {
				setInheritance(uuid, gr);
			}
			
		}
		
	}
	
	
}

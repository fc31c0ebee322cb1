package net.belrinor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Grants permissions to an online player through attachments owned by the plugin.
 */
public class PermissionManager {

	//Manager des permissions
	
	private iGroups main;
	// Groups on the inheritance path being walked, so a group that inherits itself, directly or
	// through others, ends the walk.
	private List<Group> walked = new ArrayList<Group>();
	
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
		for (String perm : main.getPerms().getOrDefault(uuid, Collections.emptyList())) {
			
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
		walked.add(g);
		
		for (String s : g.getInherit()) {
			
			Group gr = gm.getGroupByName(s);
			// A name that matches no group grants nothing.
			if (gr == null) {
				continue;
			}
			
			for (String perm : gr.getPerms()) {
				
				Player p = Bukkit.getPlayer(uuid);
				if (perm.equals("*")) {
					p.setOp(true);
				}
				p.addAttachment(main, perm, true);
				
			}
			
			// Inherited groups that inherit in turn are walked recursively, so chains of any depth
			// are granted, and a group already on the path is not walked again.
			if (!gr.getInherit().isEmpty() && !walked.contains(gr)) {
				setInheritance(uuid, gr);
			}
			
		}
		walked.remove(g);
		
	}
	
	
}

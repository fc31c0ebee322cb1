package net.belrinor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

/**
 * Looks players up in the group lists held by the plugin; a player should appear in at most one
 * list.
 */
public class GroupsManager {

	//Manager des groupes
	
	private iGroups main;
	
	public GroupsManager(iGroups main) {
		
		
		this.main = main;
		
	}
	
	//Retourner de groupe du joueur
	public Group getGroup(OfflinePlayer p) {
		
		// Scans every group, so the cost grows with the total number of members.
		for (Map.Entry<Group, List<UUID>> entry : main.getGroups().entrySet()) {
			
			if (entry.getValue().contains(p.getUniqueId())) {
				
				return entry.getKey();
				
			}
			
		}
		
		// A player found in no list falls back to the default group, so this returns null only
		// when no group is marked default.
		return getDefaultGroup();
		
	}
	
	//Retourner de groupe par défaut du serveur
	public Group getDefaultGroup() {
		
		// HashMap order is unspecified, so if several groups are marked default, which one wins is
		// arbitrary.
		for (Group group : main.getGroups().keySet()) {
			
			if (group.isDefault()) {
				
				return group;
				
			}
			
		}
		
		return null;
		
	}
	
	//Vérifier si le joueur possède un groupe
	public boolean hasGroup(OfflinePlayer p) {
		
		for (Map.Entry<Group, List<UUID>> entry : main.getGroups().entrySet()) {
			
			if (entry.getValue().contains(p.getUniqueId())) {
				
				return true;
				
			}
			
		}
		
		return false;
		
	}
	
	//Définir le groupe d'un joueur
	public void setGroup(OfflinePlayer p, Group g) {
		
		// Removing from the old list first keeps the player in a single group.
		if (hasGroup(p)) {
			
			main.getGroups().get(getGroup(p)).remove(p.getUniqueId());
			
		}
		
		// The target group must already be a key of the map.
		main.getGroups().get(g).add(p.getUniqueId());
		
	}
	
	//Retourner la liste des groupes
	public List<String> getGroupListName() {
		
		List<String> groups = new ArrayList<String>();
		
		for (Group group : main.getGroups().keySet()) {
			
			groups.add(group.getName());
			
		}
		
		return groups;
		
	}

	//Retourner un groupe par son nom
	public Group getGroupByName(String s) {
		
		for (Group g : main.getGroups().keySet()) {
			// Exact, case-sensitive match on the name.
			if (g.getName().equals(s)) {
				return g;
			}
		}
		
		return null;
		
	}

	
	
}

/*
 * On each join, gives a player with no group the default group or reapplies the group they already
 * have, then applies that group's permissions and inherited permissions keyed by the player's
 * UUID.
 */
package net.belrinor.events;

import net.belrinor.GroupsManager;
import net.belrinor.PermissionManager;
import net.belrinor.iGroups;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	
	private iGroups main;
	public PlayerJoin(iGroups main) {
		this.main = main;
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e) {
		// Objects
		GroupsManager gm = new GroupsManager(main);
		Player p = e.getPlayer();
		if(!gm.hasGroup(p)) gm.setGroup(p, gm.getDefaultGroup());
		else {
			gm.setGroup(p, gm.getGroup(p));
		}
		PermissionManager pm = new PermissionManager(main);
		// The group is read again here, after the assignment above, rather than reusing a value
		// from before it.
		pm.setPermissions(p.getUniqueId(), gm.getGroup(p));
		pm.setInheritance(p.getUniqueId(), gm.getGroup(p));
	}
	

}

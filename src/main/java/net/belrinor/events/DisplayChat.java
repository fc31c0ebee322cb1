/*
 * Rewrites the chat format for each player who has a group, putting the group's prefix before the
 * name and its suffix after it, with & colour codes turned into § codes.
 */
package net.belrinor.events;

import net.belrinor.GroupsManager;
import net.belrinor.iGroups;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * 
 * This event make the chat preformated
 *
 */
public class DisplayChat implements Listener {
	
	
	private iGroups main;
	public DisplayChat(iGroups main) {
		this.main = main;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// Objects
		GroupsManager gm = new GroupsManager(main);
		
		Player p = e.getPlayer();
		if(gm.hasGroup(p)) {
			// Percent signs are doubled because the chat format goes through String.format, where
			// a lone % would be read as a placeholder.
			String prefix = gm.getGroup(p).getPrefix().replace("&", "§").replace("%", "%%");
			String suffix = gm.getGroup(p).getSuffix().replace("&", "§").replace("%", "%%");
			// Cas où les deux existent
			if(!prefix.equals("") && !suffix.equals("")) e.setFormat(prefix + "%1$s " + suffix + "§f : %2$s");
			// Exactly one of the four conditions holds; %1$s is the player name and %2$s the
			// message, so prefix "&c[Admin] " with no suffix yields "§c[Admin] %1$s§f : %2$s".
			if(!prefix.equals("") && suffix.equals("")) e.setFormat(prefix + "%1$s§f : %2$s");
			if(prefix.equals("") && !suffix.equals("")) e.setFormat("%1$s " + suffix + "§f : %2$s");
			if(prefix.equals("") && suffix.equals("")) e.setFormat("%1$s§f : %2$s");
		}
	}

}

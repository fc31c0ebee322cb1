package net.belrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin, with its real plugin.yml, in the stand-in server of stubs/bukkit.
 */
class IGroupsTest {
	
	@TempDir
	File dir;
	private Server server;
	private iGroups plugin;
	
	private void start() throws Exception {
		server = new Server(dir);
		plugin = (iGroups) server.enable(iGroups.class.getClassLoader());
	}
	
	private String groupOf(Player p) {
		for (Map.Entry<Group, List<UUID>> e : plugin.getGroups().entrySet()) {
			if (e.getValue().contains(p.getUniqueId())) return e.getKey().getName();
		}
		return null;
	}
	
	@Test
	void enableCopiesConfigAndJoinPutsNewcomerInDefaultGroup() throws Exception {
		start();
		assertTrue(new File(dir, "plugins/iGroups/config.yml").isFile());
		assertEquals("default", groupOf(server.join("Alice")));
	}
	
}

/* Stand-in for the Bukkit API: an online player, with operator status and permission attachments. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player implements OfflinePlayer, CommandSender {

	private final String name;
	private final Map<String, Boolean> permissions = new HashMap<>();
	private final List<String> messages = new ArrayList<>();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	// The offline-mode UUID, so the same name keeps its UUID across restarts.
	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addAttachment(Plugin plugin, String node, boolean value) {
		permissions.put(node, value);
	}

	// Nodes no attachment sets default to operators, as undeclared nodes do on a Bukkit server.
	public boolean hasPermission(String node) {
		return permissions.getOrDefault(node, op);
	}

}

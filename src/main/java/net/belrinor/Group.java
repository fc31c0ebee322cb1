package net.belrinor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A group of players: its prefix and suffix, permission nodes and inherited group names.
 */
public class Group {

	//Groupe
	
	private String name;
	private boolean isDefault;
	private String prefix = "";
	private String suffix = "";
	private List<String> perms = new ArrayList<String>();
	private List<String> inherit = new ArrayList<String>();
	
	public Group(String name, boolean isDefault) {
		
		this.name = name;
		this.isDefault = isDefault;
		
	}
	
	//Ajouter le groupe au plugin, sans membre
	public void add(iGroups main) {
		
		main.getGroups().put(this, new ArrayList<UUID>());
		
	}
	
	//Remplacer ce groupe par g, en gardant ses membres
	public void change(iGroups main, Group g) {
		
		List<UUID> members = main.getGroups().remove(this);
		main.getGroups().put(g, members);
		
	}
	
	public void addPerms(String perm) {
		
		perms.add(perm);
		
	}
	
	public void addInherit(String group) {
		
		inherit.add(group);
		
	}
	
	public String getName() {
		
		return name;
		
	}
	
	public boolean isDefault() {
		
		return isDefault;
		
	}
	
	public String getPrefix() {
		
		return prefix;
		
	}
	
	public void setPrefix(String prefix) {
		
		this.prefix = prefix;
		
	}
	
	public String getSuffix() {
		
		return suffix;
		
	}
	
	public void setSuffix(String suffix) {
		
		this.suffix = suffix;
		
	}
	
	public List<String> getPerms() {
		
		return perms;
		
	}
	
	public void setPerms(List<String> perms) {
		
		this.perms = perms;
		
	}
	
	public List<String> getInherit() {
		
		return inherit;
		
	}
	
	public void setInherit(List<String> inherit) {
		
		this.inherit = inherit;
		
	}
	
}

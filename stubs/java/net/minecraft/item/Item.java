// Stand-in for Minecraft's Item: its id (modid:name), display name and tooltip lines.
package net.minecraft.item;

import java.util.List;

public class Item {
	public String id;
	public String name;
	public List<String> tooltip;
}

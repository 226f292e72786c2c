// Stand-in for Minecraft's Item, with its id (modid:name), name and tooltip.
package net.minecraft.item;

import java.util.List;

public class Item {
	public String id;
	public String name;
	public List<String> tooltip;
}

// Stand-in for Minecraft's inventory slot.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot {
	public int slotNumber;
	public int xPos;
	public int yPos;

	public Slot(int slotNumber, int xPos, int yPos) {
		this.slotNumber = slotNumber;
		this.xPos = xPos;
		this.yPos = yPos;
	}

	/**
	 * Always null, unlike Minecraft's inventory lookup.
	 */
	public ItemStack getStack() { return null; }
}

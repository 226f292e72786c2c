// Stand-in for Minecraft's ItemStack.
package net.minecraft.item;

public class ItemStack {
	private Item item;
	public ItemStack(Item item) { this.item = item; }
	public Item getItem() { return item; }
	/**
	 * Ignores custom names here.
	 */
	public String getDisplayName() { return item.name; }
}

// Stand-in for Minecraft's kinds of slot click.
package net.minecraft.inventory;

public enum ClickType {
	PICKUP
}

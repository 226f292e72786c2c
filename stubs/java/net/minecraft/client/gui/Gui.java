// Stand-in for Minecraft's Gui; there is no renderer to draw with.
package net.minecraft.client.gui;

public class Gui {
	public static void drawRect(int left, int top, int right, int bottom, int color) {
	}
}

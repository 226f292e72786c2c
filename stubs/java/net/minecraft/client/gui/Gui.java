// Stand-in for Minecraft's Gui: drawing rectangles is left to the renderer, which is not here.
package net.minecraft.client.gui;

public class Gui {
	public static void drawRect(int left, int top, int right, int bottom, int color) {
	}
}

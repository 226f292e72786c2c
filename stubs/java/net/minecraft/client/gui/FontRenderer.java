// Stand-in for Minecraft's font renderer: prints what it draws.
package net.minecraft.client.gui;

public class FontRenderer {
	public void drawString(String text, int x, int y, int color) {
		System.out.println("text " + x + " " + y + " " + text);
	}
}

// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;

public class Minecraft {
	/**
	 * Built on class load here; in Minecraft the instance is the client made at startup.
	 */
	private static final Minecraft INSTANCE = new Minecraft();
	public FontRenderer fontRenderer = new FontRenderer();
	public static Minecraft getMinecraft() { return INSTANCE; }
}

// Stand-in for Minecraft's GuiButton.
package net.minecraft.client.gui;

public class GuiButton {
	public String displayString;
	public GuiButton(String displayString) { this.displayString = displayString; }
}

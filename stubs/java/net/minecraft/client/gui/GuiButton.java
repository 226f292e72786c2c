// Stand-in for Minecraft's GuiButton: only the label the terminal reads.
package net.minecraft.client.gui;

public class GuiButton {
	public String displayString;

	public GuiButton(String displayString) {
		this.displayString = displayString;
	}
}

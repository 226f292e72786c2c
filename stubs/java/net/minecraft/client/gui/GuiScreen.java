// Stand-in for Minecraft's GuiScreen, the base of every screen.
package net.minecraft.client.gui;

public class GuiScreen extends Gui {
}

// Stand-in for AE2's base screen: its foreground pass calls drawFG.
package appeng.client.gui;

import net.minecraft.client.gui.inventory.GuiContainer;

public abstract class AEBaseGui extends GuiContainer {
	protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
		drawFG(guiLeft, guiTop, mouseX, mouseY);
	}

	public abstract void drawFG(int offsetX, int offsetY, int mouseX, int mouseY);
}

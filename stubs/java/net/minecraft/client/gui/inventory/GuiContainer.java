// Stand-in for Minecraft's GuiContainer.
package net.minecraft.client.gui.inventory;

import java.util.*;

import net.minecraft.client.gui.Gui;
import net.minecraft.inventory.*;
import net.minecraft.item.ItemStack;

public abstract class GuiContainer extends Gui {
	protected List<Slot> inventorySlots = new ArrayList<>();
	protected int guiLeft;
	protected int guiTop;
	private Slot hoveredSlot;

	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		hoveredSlot = null;
		for (Slot slot : inventorySlots) {
			if (isMouseOverSlot(slot, mouseX, mouseY)) {
				hoveredSlot = slot;
				System.out.println("hovered slot " + slot.slotNumber);
			}
		}
		drawGuiContainerForegroundLayer(mouseX, mouseY);
		renderHoveredToolTip(mouseX, mouseY);
	}

	protected void drawGuiContainerForegroundLayer(int mouseX, int mouseY) {
	}

	protected void renderHoveredToolTip(int mouseX, int mouseY) {
		ItemStack stack = hoveredSlot == null ? null : hoveredSlot.getStack();
		if (stack != null) {
			System.out.println("tooltip " + stack.getDisplayName());
		}
	}

	private boolean isMouseOverSlot(Slot slot, int mouseX, int mouseY) {
		int x = mouseX - guiLeft;
		int y = mouseY - guiTop;
		return x >= slot.xPos - 1 && x < slot.xPos + 17 && y >= slot.yPos - 1 && y < slot.yPos + 17;
	}

	/**
	 * Clicks each slot under the pointer as PICKUP; Minecraft's picks one and handles shift and
	 * drags.
	 */
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		for (Slot slot : inventorySlots) {
			if (isMouseOverSlot(slot, mouseX, mouseY)) {
				handleMouseClick(slot, slot.slotNumber, mouseButton, ClickType.PICKUP);
			}
		}
	}

	/**
	 * Empty, unlike Minecraft's drag handling.
	 */
	protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
	}

	protected void mouseReleased(int mouseX, int mouseY, int state) {
	}

	/**
	 * Only prints; Minecraft's sends the click on.
	 */
	protected void handleMouseClick(Slot slot, int slotId, int mouseButton, ClickType type) {
		System.out.println("clicked slot " + slotId);
	}
}

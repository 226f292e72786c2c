package com.quaronix.ae2searchoptimization.recentsearch;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiTextField;

/**
 * This game session's recent searches, newest first, as rows under a focused search field and a
 * settings row. One screen is open at a time, so the state is static.
 */
public final class RecentSearchOverlay {
	private static final int MAX_SEARCHES = 8;
	private static final int ROW_HEIGHT = 12;
	private static final int DRAG_DISTANCE = 3;

	private static final List<String> SEARCHES = new ArrayList<>();

	/** The row a held left press began on, else -1. */
	private static int pressedRow = -1;
	private static int pressX;
	private static int pressY;
	private static boolean dragging;

	private RecentSearchOverlay() {}

	public static void record(String search) {
		if (!search.trim().isEmpty()) {
			SEARCHES.remove(search);
			SEARCHES.add(0, search);
			if (SEARCHES.size() > MAX_SEARCHES) {
				SEARCHES.remove(MAX_SEARCHES);
			}
		}
	}

	/** Returns whether any search is left. */
	public static boolean remove(int index) {
		SEARCHES.remove(index);
		return !SEARCHES.isEmpty();
	}

	public static boolean isMouseOverSearchOrOverlay(GuiTextField field, int mouseX, int mouseY) {
		return mouseX >= field.x && mouseX < field.x + field.width && mouseY >= field.y && mouseY < field.y + field.height
				|| rowAt(field, mouseX, mouseY) >= 0;
	}

	/** Returns true when a left press lands on a shown row, which is then pressed. */
	public static boolean mousePressed(GuiTextField field, int mouseX, int mouseY, int mouseButton) {
		pressedRow = mouseButton == 0 ? rowAt(field, mouseX, mouseY) : -1;
		pressX = mouseX;
		pressY = mouseY;
		dragging = false;
		return pressedRow >= 0;
	}

	public static boolean isPressed() {
		return pressedRow >= 0;
	}

	public static boolean isDragging() {
		return dragging;
	}

	/** A pressed search moved a few pixels is dragged to the search row under the mouse. */
	public static void updateMouse(GuiTextField field, int mouseX, int mouseY) {
		if (pressedRow >= SEARCHES.size() || !dragging && Math.abs(mouseX - pressX) + Math.abs(mouseY - pressY) < DRAG_DISTANCE) {
			return;
		}
		dragging = true;
		final int row = rowAt(field, mouseX, mouseY);
		if (row >= 0 && row < SEARCHES.size() && row != pressedRow) {
			SEARCHES.add(row, SEARCHES.remove(pressedRow));
			pressedRow = row;
		}
	}

	/** Ends the press, picking the pressed row when released on it without a drag. */
	public static ClickTarget onMouseRelease(GuiTextField field, int mouseX, int mouseY) {
		final int row = rowAt(field, mouseX, mouseY);
		final ClickTarget target = dragging || row != pressedRow ? null : new ClickTarget(row, row < SEARCHES.size() ? SEARCHES.get(row) : null);
		pressedRow = -1;
		dragging = false;
		return target;
	}

	/** Draws less the foreground pass's offset; open settings mark searches for removal. */
	public static void draw(GuiTextField field, int offsetX, int offsetY, int mouseX, int mouseY, boolean settingsOpen) {
		if (!isShown(field)) {
			return;
		}
		final FontRenderer font = Minecraft.getMinecraft().fontRenderer;
		final int hovered = rowAt(field, mouseX, mouseY);
		final int left = field.x - offsetX;
		for (int row = 0; row <= SEARCHES.size(); row++) {
			final int top = field.y + field.height + row * ROW_HEIGHT - offsetY;
			Gui.drawRect(left, top, left + field.width, top + ROW_HEIGHT, row == hovered ? 0xE0606060 : 0xE0202020);
			final String label = row == SEARCHES.size() ? settingsOpen ? "Done" : "Edit" : settingsOpen ? "x " + SEARCHES.get(row) : SEARCHES.get(row);
			font.drawString(label, left + 2, top + 2, 0xFFFFFF);
		}
	}

	private static boolean isShown(GuiTextField field) {
		return field.isFocused() && !SEARCHES.isEmpty();
	}

	/** The shown row under the mouse: a search's index, the settings row after them, else -1. */
	private static int rowAt(GuiTextField field, int mouseX, int mouseY) {
		final int top = field.y + field.height;
		if (!isShown(field) || mouseX < field.x || mouseX >= field.x + field.width || mouseY < top) {
			return -1;
		}
		final int row = (mouseY - top) / ROW_HEIGHT;
		return row <= SEARCHES.size() ? row : -1;
	}

	/** A search row, with its index and text, or the settings row, with no search. */
	public static final class ClickTarget {
		public final int index;
		public final String search;

		ClickTarget(int index, String search) {
			this.index = index;
			this.search = search;
		}
	}
}

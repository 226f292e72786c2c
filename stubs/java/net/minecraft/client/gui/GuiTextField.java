// Stand-in for Minecraft's GuiTextField: bounds, text and focus.
package net.minecraft.client.gui;

public class GuiTextField {
	public int x;
	public int y;
	public int width;
	public int height;
	private String text = "";
	private boolean focused;

	public GuiTextField(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** A click inside focuses the field and one outside unfocuses it; returns whether it was inside. */
	public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
		focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
		return focused;
	}

	/** Backspace (key code 14) deletes, any other key types its character; only while focused. */
	public boolean textboxKeyTyped(char typedChar, int keyCode) {
		if (!focused) {
			return false;
		}
		text = keyCode == 14 ? text.substring(0, Math.max(0, text.length() - 1)) : text + typedChar;
		return true;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}
}

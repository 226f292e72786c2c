// Stand-in for Minecraft's GuiTextField.
package net.minecraft.client.gui;

public class GuiTextField {
	public int x;
	public int y;
	public int width;
	public int height;
	private String text = "";
	private boolean focused;

	public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	/**
	 * Just appends when focused; Minecraft's handles editing keys and length.
	 */
	public boolean textboxKeyTyped(char typedChar, int keyCode) {
		if (focused) {
			text += typedChar;
		}
		return focused;
	}

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public boolean isFocused() { return focused; }
	public void setFocused(boolean focused) { this.focused = focused; }
}

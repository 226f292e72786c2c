// Stand-in for AE2's terminal search field.
package appeng.client.gui.widgets;

import net.minecraft.client.gui.GuiTextField;

public class MEGuiTextField extends GuiTextField {
}

// Stand-in for AE2's ME terminal screen: a search field above 3 rows of 9 slots showing the repo's view.
package appeng.client.gui.implementations;

import appeng.api.config.Settings;
import appeng.api.storage.data.IAEItemStack;
import appeng.client.gui.AEBaseGui;
import appeng.client.gui.widgets.MEGuiTextField;
import appeng.client.me.ItemRepo;
import appeng.core.AEConfig;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class GuiMEMonitorable extends AEBaseGui {
	protected ItemRepo repo;
	private MEGuiTextField searchField = new MEGuiTextField(80, 4, 90, 12);

	public GuiMEMonitorable(ItemRepo repo) {
		this.repo = repo;
		for (int i = 0; i < 27; i++) {
			inventorySlots.add(new Slot(i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
				public ItemStack getStack() {
					IAEItemStack stack = repo.getReferenceItem(slotNumber);
					return stack == null ? null : new ItemStack(stack.getItem());
				}
			});
		}
	}

	public void postUpdate(List<IAEItemStack> list) {
		for (IAEItemStack is : list) {
			repo.postUpdate(is);
		}
		repo.updateView();
	}

	public void updateScreen() {
		repo.updateView();
	}

	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		if (searchField.mouseClicked(mouseX, mouseY, mouseButton) && mouseButton == 1) {
			searchField.setText("");
			repo.setSearchString("");
			repo.updateView();
		}
		super.mouseClicked(mouseX, mouseY, mouseButton);
	}

	protected void keyTyped(char character, int key) {
		if (searchField.textboxKeyTyped(character, key)) {
			repo.setSearchString(searchField.getText());
			repo.updateView();
		}
	}

	/** A terminal button's label is "SETTING VALUE". */
	protected void actionPerformed(GuiButton button) {
		String[] setting = button.displayString.split(" ");
		Settings key = Settings.valueOf(setting[0]);
		AEConfig.instance().getConfigManager().putSetting(key, Enum.valueOf(key.type, setting[1]));
		repo.updateView();
	}

	public void drawFG(int offsetX, int offsetY, int mouseX, int mouseY) {
	}

	public void onGuiClosed() {
	}
}

// Stand-in for AE2's ME terminal: a search field above 27 slots showing the view.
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
	protected final ItemRepo repo;
	private MEGuiTextField searchField = new MEGuiTextField();

	public GuiMEMonitorable(ItemRepo repo) {
		this.repo = repo;
		searchField.x = 80;
		searchField.y = 4;
		searchField.width = 90;
		searchField.height = 12;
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
		list.forEach(repo::postUpdate);
		repo.updateView();
	}

	public void updateScreen() { repo.updateView(); }

	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
		searchField.mouseClicked(mouseX, mouseY, mouseButton);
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

	/**
	 * This body is empty in this stub, whereas AE2's terminal draws its own foreground text here.
	 * In these sessions, only the mod's overlay draws in this pass.
	 */
	public void drawFG(int offsetX, int offsetY, int mouseX, int mouseY) {
	}

	public void onGuiClosed() {
	}
}

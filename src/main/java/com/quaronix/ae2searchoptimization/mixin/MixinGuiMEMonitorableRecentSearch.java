/*
 * Adds the Recent Searches overlay to AE2's terminal screen. A left press on a shown row cancels
 * the screen's own click handling, the rows are drawn after the foreground pass, and the field's
 * text is recorded when the screen closes. The screen also answers RecentSearchScreenAccess:
 * whether its settings row is open, and what a clicked row does. The settings flag belongs to each
 * screen and lasts only while the field keeps focus.
 */
package com.quaronix.ae2searchoptimization.mixin;

import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.gui.widgets.MEGuiTextField;
import appeng.client.me.ItemRepo;

import com.quaronix.ae2searchoptimization.recentsearch.RecentSearchOverlay;
import com.quaronix.ae2searchoptimization.recentsearch.RecentSearchScreenAccess;
import com.quaronix.ae2searchoptimization.search.ItemRepoUpdateScheduler;

import net.minecraft.client.gui.GuiTextField;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives the terminal's search field the Recent Searches overlay, which records the search on close.
 */
@Mixin(value = GuiMEMonitorable.class, remap = false)
public abstract class MixinGuiMEMonitorableRecentSearch implements RecentSearchScreenAccess {
	@Shadow
	private MEGuiTextField searchField;

	@Shadow
	@Final
	protected ItemRepo repo;

	/** Closed whenever the search field loses focus, as the overlay hides then. */
	@Unique
	private boolean ae2searchoptimization$settingsOpen;

	public boolean isRecentSearchSettingsOpen() {
		// The and-assignment drops the flag once the field is unfocused, so focusing the field
		// again shows the plain list rather than the settings mode.
		this.ae2searchoptimization$settingsOpen &= this.searchField.isFocused();
		return this.ae2searchoptimization$settingsOpen;
	}

	public GuiTextField getRecentSearchField() {
		return this.searchField;
	}

	public void handleRecentSearchTarget(RecentSearchOverlay.ClickTarget target) {
		if (target.search == null) {
			// A target with no search is the settings row, which toggles between Edit and Done.
			this.ae2searchoptimization$settingsOpen = !this.isRecentSearchSettingsOpen();
		} else if (this.isRecentSearchSettingsOpen()) {
			// Settings stay open only while searches remain, so removing the last one also closes
			// them.
			this.ae2searchoptimization$settingsOpen = RecentSearchOverlay.remove(target.index);
		} else {
			// Applies the search to both the field and the repo, then unfocuses the field, which
			// hides the overlay; the interaction mark keeps the resulting view update from being
			// held back as a passive one.
			this.searchField.setText(target.search);
			this.repo.setSearchString(target.search);
			this.searchField.setFocused(false);
			ItemRepoUpdateScheduler.markUserInteraction();
		}
	}

	/**
	 * Cancelling stops AE2's own click handling, so the field and slots under a pressed row don't
	 * react; remap is on here because mouseClicked is a Minecraft method.
	 */
	@Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, remap = true)
	private void ae2searchoptimization$pressRecentSearch(int mouseX, int mouseY, int mouseButton, CallbackInfo callbackInfo) {
		if (RecentSearchOverlay.mousePressed(this.searchField, mouseX, mouseY, mouseButton)) {
			callbackInfo.cancel();
		}
	}

	/**
	 * At the tail, the rows are drawn over whatever the terminal's own foreground pass drew.
	 */
	@Inject(method = "drawFG", at = @At("TAIL"))
	private void ae2searchoptimization$drawRecentSearches(int offsetX, int offsetY, int mouseX, int mouseY, CallbackInfo callbackInfo) {
		RecentSearchOverlay.draw(this.searchField, offsetX, offsetY, mouseX, mouseY, this.isRecentSearchSettingsOpen());
	}

	/**
	 * A blank search is ignored by record, so closing with an empty field leaves the list as it
	 * is.
	 */
	@Inject(method = "onGuiClosed", at = @At("HEAD"), remap = true)
	private void ae2searchoptimization$recordSearch(CallbackInfo callbackInfo) {
		RecentSearchOverlay.record(this.searchField.getText());
	}
}

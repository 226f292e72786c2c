package com.quaronix.ae2searchoptimization.recentsearch;

import net.minecraft.client.gui.GuiTextField;

/** A screen whose search field shows the recent searches overlay. */
public interface RecentSearchScreenAccess {
	boolean isRecentSearchSettingsOpen();

	GuiTextField getRecentSearchField();

	void handleRecentSearchTarget(RecentSearchOverlay.ClickTarget target);
}

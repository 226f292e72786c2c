/*
 * Injects into every container screen but acts only on screens implementing
 * RecentSearchScreenAccess, except the slot-click hook, which checks for AEBaseGui. Slot hover and
 * the hovered tooltip are suppressed while the recent-search settings are open or the pointer is
 * over the search field or its overlay. Both hooks share a per-screen cache of the last pointer
 * position and its blocked result, so the hit test runs only when the pointer moves. Left-button
 * drag and release events go to RecentSearchOverlay while it reports a press, and a release that
 * resolves to a target is handed back to the screen.
 */
package com.quaronix.ae2searchoptimization.mixin;

import appeng.client.gui.AEBaseGui;

import com.quaronix.ae2searchoptimization.recentsearch.RecentSearchOverlay;
import com.quaronix.ae2searchoptimization.recentsearch.RecentSearchScreenAccess;
import com.quaronix.ae2searchoptimization.search.ItemRepoUpdateScheduler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps AE terminal slots out of the Recent Searches buttons and owns the overlay tooltip.
 */
@Mixin(GuiContainer.class)
public abstract class MixinGuiContainerRecentSearch {
	/**
	 * Starts at Integer.MIN_VALUE so the first check never matches the cache and always computes
	 * the blocked state.
	 */
	@Unique
	private int ae2searchoptimization$cachedMouseX = Integer.MIN_VALUE;

	@Unique
	private int ae2searchoptimization$cachedMouseY = Integer.MIN_VALUE;

	/**
	 * Blocked result for the cached coordinates; it is meaningful only together with the two
	 * cached fields.
	 */
	@Unique
	private boolean ae2searchoptimization$cachedBlocked;

	@Inject(method = "isMouseOverSlot", at = @At("HEAD"), cancellable = true, remap = true)
	private void ae2searchoptimization$blockRecentSearchSlotHover(Slot slot, int mouseX, int mouseY, CallbackInfoReturnable<Boolean> callbackInfo) {
		if (!((Object) this instanceof RecentSearchScreenAccess)) {
			return;
		}

		final RecentSearchScreenAccess access = (RecentSearchScreenAccess) this;
		// This hook runs for each slot checked at one pointer position, so the settings and
		// overlay test are recomputed only when the position changes.
		if (mouseX != this.ae2searchoptimization$cachedMouseX || mouseY != this.ae2searchoptimization$cachedMouseY) {
			this.ae2searchoptimization$cachedMouseX = mouseX;
			this.ae2searchoptimization$cachedMouseY = mouseY;
			this.ae2searchoptimization$cachedBlocked = access.isRecentSearchSettingsOpen()
					|| RecentSearchOverlay.isMouseOverSearchOrOverlay(access.getRecentSearchField(), mouseX, mouseY);
		}
		if (this.ae2searchoptimization$cachedBlocked) {
			// Returning false makes vanilla treat the slot as not under the pointer, so nothing
			// behind the overlay is highlighted.
			callbackInfo.setReturnValue(false);
		}
	}

	@Inject(method = "renderHoveredToolTip", at = @At("HEAD"), cancellable = true, remap = true)
	private void ae2searchoptimization$hideRecentSearchTooltip(int mouseX, int mouseY, CallbackInfo callbackInfo) {
		if (!((Object) this instanceof RecentSearchScreenAccess)) {
			return;
		}

		final RecentSearchScreenAccess access = (RecentSearchScreenAccess) this;
		final boolean blocked;
		// Reuses the result stored by the hover hook when the pointer has not moved; otherwise it
		// computes and stores it the same way.
		if (mouseX == this.ae2searchoptimization$cachedMouseX && mouseY == this.ae2searchoptimization$cachedMouseY) {
			blocked = this.ae2searchoptimization$cachedBlocked;
		} else {
			this.ae2searchoptimization$cachedMouseX = mouseX;
			this.ae2searchoptimization$cachedMouseY = mouseY;
			blocked = this.ae2searchoptimization$cachedBlocked = access.isRecentSearchSettingsOpen()
					|| RecentSearchOverlay.isMouseOverSearchOrOverlay(access.getRecentSearchField(), mouseX, mouseY);
		}
		if (blocked) {
			callbackInfo.cancel();
		}
	}

	@Inject(method = "mouseClickMove", at = @At("HEAD"), cancellable = true, remap = true)
	private void ae2searchoptimization$handleMouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick, CallbackInfo callbackInfo) {
		if (!((Object) this instanceof RecentSearchScreenAccess)) {
			return;
		}

		final RecentSearchScreenAccess access = (RecentSearchScreenAccess) this;
		// Only left-button drags are routed, and only while the overlay holds a press; vanilla
		// drag handling is cancelled only once the overlay reports a drag.
		if (clickedMouseButton == 0 && RecentSearchOverlay.isPressed()) {
			RecentSearchOverlay.updateMouse(access.getRecentSearchField(), mouseX, mouseY);
			if (RecentSearchOverlay.isDragging()) {
				callbackInfo.cancel();
			}
		}
	}

	@Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true, remap = true)
	private void ae2searchoptimization$handleMouseReleased(int mouseX, int mouseY, int state, CallbackInfo callbackInfo) {
		if (!((Object) this instanceof RecentSearchScreenAccess)) {
			return;
		}

		final RecentSearchScreenAccess access = (RecentSearchScreenAccess) this;
		// A left release that follows an overlay press is always consumed, even when
		// onMouseRelease finds no target, so vanilla never sees it.
		if (state == 0 && RecentSearchOverlay.isPressed()) {
			final RecentSearchOverlay.ClickTarget target = RecentSearchOverlay.onMouseRelease(access.getRecentSearchField(), mouseX, mouseY);
			if (target != null) {
				access.handleRecentSearchTarget(target);
			}
			callbackInfo.cancel();
		}
	}

	@Inject(method = "handleMouseClick", at = @At("HEAD"), remap = true)
	private void ae2searchoptimization$markAeSlotClick(Slot slotIn, int slotId, int mouseButton, ClickType type, CallbackInfo callbackInfo) {
		// Applies to any AE GUI, not just screens with recent search, and lets the click proceed
		// normally.
		if ((Object) this instanceof AEBaseGui) {
			ItemRepoUpdateScheduler.markUserInteraction();
		}
	}
}

/*
 * Hooks the head of four methods on the ME terminal screen and cancels none of them. Each screen
 * update gives the tooltip search index a time slice limited by the configured nanosecond budget.
 * Mouse clicks, key presses and button actions are reported to ItemRepoUpdateScheduler as user
 * interaction.
 */
package com.quaronix.ae2searchoptimization.mixin;

import appeng.client.gui.implementations.GuiMEMonitorable;

import com.quaronix.ae2searchoptimization.AE2SearchOptimizationConfig;
import com.quaronix.ae2searchoptimization.search.ItemRepoUpdateScheduler;
import com.quaronix.ae2searchoptimization.search.TooltipSearchIndex;

import net.minecraft.client.gui.GuiButton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Advances the tooltip search index on each screen update and records user interaction.
 */
@Mixin(value = GuiMEMonitorable.class, remap = false)
public abstract class MixinGuiMEMonitorable {
	@Inject(method = "updateScreen", at = @At("HEAD"), remap = true)
	private void ae2searchoptimization$processTooltipIndex(CallbackInfo callbackInfo) {
		// Runs on every screen update, so indexing progresses in bounded slices while the terminal
		// stays open.
		TooltipSearchIndex.process(AE2SearchOptimizationConfig.getTooltipIndexBudgetNanos());
	}

	@Inject(method = "mouseClicked", at = @At("HEAD"), remap = true)
	private void ae2searchoptimization$markMouseInteraction(int mouseX, int mouseY, int mouseButton, CallbackInfo callbackInfo) {
		// Recorded at the head, before the vanilla handler runs and can trigger any view work.
		ItemRepoUpdateScheduler.markUserInteraction();
	}

	@Inject(method = "keyTyped", at = @At("HEAD"), remap = true)
	private void ae2searchoptimization$markKeyInteraction(char character, int keyCode, CallbackInfo callbackInfo) {
		ItemRepoUpdateScheduler.markUserInteraction();
	}

	@Inject(method = "actionPerformed", at = @At("HEAD"), remap = true)
	private void ae2searchoptimization$markButtonInteraction(GuiButton button, CallbackInfo callbackInfo) {
		ItemRepoUpdateScheduler.markUserInteraction();
	}
}

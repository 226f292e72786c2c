package com.quaronix.ae2searchoptimization;

import net.minecraftforge.common.config.Config;

/**
 * The mod's settings, which Forge reads from the mod's config file into these fields.
 */
@Config(modid = Tags.MOD_ID)
public class AE2SearchOptimizationConfig {
	/** Turns the terminal's search and update optimizations on. */
	public static boolean enableSearchOptimization = true;

	/** How long passive view updates are held back, in milliseconds; 0 turns deferral off. */
	public static int viewUpdateThrottleMs = 200;

	/** Tooltip indexing time per terminal screen update, in milliseconds; 0 turns the index off. */
	public static int tooltipIndexBudgetMs = 2;

	private AE2SearchOptimizationConfig() {}

	public static boolean isSearchOptimizationEnabled() {
		return enableSearchOptimization;
	}

	public static long getViewUpdateThrottleNanos() {
		return viewUpdateThrottleMs * 1_000_000L;
	}

	public static long getTooltipIndexBudgetNanos() {
		return tooltipIndexBudgetMs * 1_000_000L;
	}
}

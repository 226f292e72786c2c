package com.quaronix.ae2searchoptimization;

import net.minecraftforge.common.config.Config;

/**
 * The mod's settings, which Forge fills from its config file.
 */
@Config(modid = Tags.MOD_ID)
public class AE2SearchOptimizationConfig {
	/** Turns the terminal optimizations on. */
	public static boolean enableSearchOptimization = true;

	/** Milliseconds that passive view updates are held back; 0 turns this off. */
	public static int viewUpdateThrottleMs = 200;

	/** Milliseconds of tooltip indexing per screen update; 0 turns the index off. */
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

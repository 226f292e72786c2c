package com.quaronix.ae2searchoptimization.search;

import appeng.util.Platform;

import com.quaronix.ae2searchoptimization.AE2SearchOptimizationConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds tooltips for search a few per screen update, since building them all in one search stalls.
 */
public final class TooltipSearchIndex {

    private static final Map<Object, List<String>> INDEXED = new HashMap<>();
    private static final Set<Object> QUEUED = new LinkedHashSet<>();

    // Moves on when tooltips were indexed, so searches run again.
    private static long generation;

    private TooltipSearchIndex() {}

    public static boolean isEnabled() {
        return AE2SearchOptimizationConfig.isSearchOptimizationEnabled() && AE2SearchOptimizationConfig.getTooltipIndexBudgetNanos() > 0L;
    }

    public static long getGeneration() {
        return generation;
    }

    public static List<String> getOrQueue(final Object object) {
        if (!isEnabled()) {
            return Platform.getTooltip(object);
        }
        final List<String> tooltip = INDEXED.get(object);
        if (tooltip != null) {
            return tooltip;
        }
        QUEUED.add(object);
        return Collections.emptyList();
    }

    public static void process(final long budgetNanos) {
        if (QUEUED.isEmpty()) {
            return;
        }
        final long start = System.nanoTime();
        final Iterator<Object> queued = QUEUED.iterator();
        // At least one per call, so a tiny budget still makes progress.
        do {
            final Object object = queued.next();
            queued.remove();
            INDEXED.put(object, Platform.getTooltip(object));
        } while (queued.hasNext() && System.nanoTime() - start < budgetNanos);
        generation++;
    }
}

/*
 * Decides when the item repository view should be refreshed. Passive updates are throttled by the
 * time since the last update, and the throttle shrinks to a short coalescing window while the view
 * is missing or empty, or soon after user input. Separately, it flags stacks whose item class
 * forces a full update. The static interaction timestamp is written by markUserInteraction and
 * read by shouldDeferPassiveUpdate.
 */
package com.quaronix.ae2searchoptimization.search;

import appeng.api.storage.data.IAEItemStack;

import java.util.Locale;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public final class ItemRepoUpdateScheduler {

    /**
     * The grace period after input is 400 ms, and the coalescing window is 50 ms.
     */
    static final long INTERACTION_GRACE_NANOS = 400_000_000L;
    static final long INTERACTION_COALESCE_NANOS = 50_000_000L;

    // Item classes whose stacks always force a full repo update, matched by class name.
    private static final ClassValue<Boolean> FULL_UPDATE_ITEM_CLASSES = new ClassValue<Boolean>() {
        @Override
        protected Boolean computeValue(final Class<?> itemClass) {
            final String name = itemClass.getName().toLowerCase(Locale.ROOT);
            return name.contains("essentia")
                    || name.contains("aspect")
                    || name.contains("fluidmark")
                    || name.contains("dummy");
        }
    };

    // Last item class found not to need a full update, to skip the lookup for repeated stacks.
    private static Class<?> lastNormalItemClass;

    private static long lastUserInteractionNanos;

    private ItemRepoUpdateScheduler() {}

    public static void markUserInteraction() {
        lastUserInteractionNanos = System.nanoTime();
    }

    static void setLastUserInteractionNanos(final long nanos) {
        lastUserInteractionNanos = nanos;
    }

    public static boolean shouldDeferPassiveUpdate(
            final long nowNanos,
            final long lastUpdateNanos,
            final boolean hasBuiltView,
            final boolean viewEmpty,
            final long throttleNanos
    ) {
        if (throttleNanos <= 0L) {
            return false;
        }
        // Zero means no update has happened yet, so the first update is never deferred.
        if (lastUpdateNanos == 0L) {
            return false;
        }

        final long elapsed = nowNanos - lastUpdateNanos;
        // A clock reading earlier than the last update lets the update run instead of stalling.
        if (elapsed < 0L) {
            return false;
        }

        // Use the short coalescing window while the view is missing or empty, or right after user input.
        final long effectiveThrottle;
        if (!hasBuiltView
                || viewEmpty
                || lastUserInteractionNanos != 0L && nowNanos - lastUserInteractionNanos <= INTERACTION_GRACE_NANOS) {
            // For example, with a 200 ms throttle and input 30 ms ago, the throttle becomes 50 ms.
            // An elapsed time of 30 ms defers, and 60 ms does not. A throttle already below 50 ms
            // stays as it is.
            effectiveThrottle = Math.min(throttleNanos, INTERACTION_COALESCE_NANOS);
        } else {
            effectiveThrottle = throttleNanos;
        }
        return elapsed < effectiveThrottle;
    }

    public static boolean requiresFullUpdate(final IAEItemStack stack) {
        // A null stack or a null item is treated as needing a full update.
        if (stack == null) {
            return true;
        }

        final Item item = stack.getItem();
        if (item == null) {
            return true;
        }

        final Class<?> itemClass = item.getClass();
        // Plain Item and ItemBlock classes, and the last class seen as normal, skip the name
        // lookup.
        if (itemClass == Item.class || itemClass == ItemBlock.class || itemClass == lastNormalItemClass) {
            return false;
        }

        final boolean special = FULL_UPDATE_ITEM_CLASSES.get(itemClass);
        // Only normal classes are remembered here, so special classes always go through the
        // ClassValue check.
        if (!special) {
            lastNormalItemClass = itemClass;
        }
        return special;
    }
}

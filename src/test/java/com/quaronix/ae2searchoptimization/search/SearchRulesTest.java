package com.quaronix.ae2searchoptimization.search;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.util.item.AEItemStack;

import java.util.regex.PatternSyntaxException;

import net.minecraft.item.Item;

import org.junit.jupiter.api.Test;

class SearchRulesTest {
    private static final long MS = 1_000_000L;

    static class DummyItem extends Item {
    }

    static class ToolItem extends Item {
    }

    @Test
    void defersPassiveUpdatesOnlyWithinTheThrottle() {
        final long now = 10_000 * MS;
        ItemRepoUpdateScheduler.setLastUserInteractionNanos(0L);
        assertTrue(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 100 * MS, true, false, 200 * MS));
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 200 * MS, true, false, 200 * MS));
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 100 * MS, true, false, 0L));
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, 0L, true, false, 200 * MS));
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now + MS, true, false, 200 * MS));
        // A missing or empty view, or recent input, shortens the throttle to 50 ms, and never lengthens it.
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 60 * MS, false, false, 200 * MS));
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 60 * MS, true, true, 200 * MS));
        assertTrue(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 40 * MS, true, true, 200 * MS));
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 30 * MS, true, true, 20 * MS));
        ItemRepoUpdateScheduler.setLastUserInteractionNanos(now - 400 * MS);
        assertFalse(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 60 * MS, true, false, 200 * MS));
        ItemRepoUpdateScheduler.setLastUserInteractionNanos(now - 401 * MS);
        assertTrue(ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(now, now - 60 * MS, true, false, 200 * MS));
    }

    @Test
    void requiresFullUpdatesForSpecialItemClassesOnly() {
        assertTrue(ItemRepoUpdateScheduler.requiresFullUpdate(null));
        assertTrue(ItemRepoUpdateScheduler.requiresFullUpdate(new AEItemStack(null, 1, false)));
        assertTrue(ItemRepoUpdateScheduler.requiresFullUpdate(new AEItemStack(new DummyItem(), 1, false)));
        assertFalse(ItemRepoUpdateScheduler.requiresFullUpdate(new AEItemStack(new Item(), 1, false)));
        assertFalse(ItemRepoUpdateScheduler.requiresFullUpdate(new AEItemStack(new ToolItem(), 1, false)));
        // Remembered as normal, ToolItem must not hide a special class that follows it.
        assertTrue(ItemRepoUpdateScheduler.requiresFullUpdate(new AEItemStack(new DummyItem(), 1, false)));
    }

    @Test
    void rethrowsAFailingRegexWithoutCompilingItAgain() {
        final PatternSyntaxException failure = assertThrows(PatternSyntaxException.class, () -> SearchQueryCache.compile("[a", 0));
        assertSame(SearchQueryCache.compile("\\Q[a\\E", 0), SearchQueryCache.compile("\\Q[a\\E", 0));
        assertSame(failure, assertThrows(PatternSyntaxException.class, () -> SearchQueryCache.compile("[a", 0)));
    }
}

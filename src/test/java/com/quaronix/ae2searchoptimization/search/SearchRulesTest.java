/*
 * Unit tests of three search rules: when a passive view update is deferred, which item classes
 * force a full update, and that a failing regex is rethrown from the cache.
 */
package com.quaronix.ae2searchoptimization.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import appeng.util.item.AEItemStack;

import java.util.regex.PatternSyntaxException;

import net.minecraft.item.Item;

import org.junit.jupiter.api.Test;

class SearchRulesTest {
	/**
	 * NOW is 10 seconds in nanoseconds, so every offset subtracted in these tests leaves a
	 * positive last-update time.
	 */
	private static final long NOW = 10_000_000_000L;

	/** Null: no update yet. */
	private static boolean defers(Integer sinceUpdateMs, boolean viewEmpty, long throttleMs) {
		// A null offset maps to 0, meaning no update yet. A negative offset puts the last update
		// after NOW.
		long lastUpdate = sinceUpdateMs == null ? 0L : NOW - sinceUpdateMs * 1_000_000L;
		return ItemRepoUpdateScheduler.shouldDeferPassiveUpdate(NOW, lastUpdate, true, viewEmpty, throttleMs * 1_000_000L);
	}

	private static boolean requiresFullUpdate(Item item) {
		return ItemRepoUpdateScheduler.requiresFullUpdate(new AEItemStack(item, 1, false));
	}

	static class DummyItem extends Item { }

	static class ToolItem extends Item { }

	@Test
	void defersPassiveUpdatesWithinTheThrottle() {
		ItemRepoUpdateScheduler.setLastUserInteractionNanos(0L);
		// 199 ms since the last update is within a 200 ms throttle, so the update is deferred. A
		// throttle of 0, no earlier update, and an update dated after NOW are never deferred.
		assertEquals("true false false false", defers(199, false, 200) + " " + defers(100, false, 0) + " "
				+ defers(null, false, 200) + " " + defers(-1, false, 200));
		// An empty view, or input within 400 ms, shortens the throttle to 50 ms but never lengthens it.
		assertEquals("false false", defers(50, true, 200) + " " + defers(30, true, 20));
		// Input 400 ms ago still counts. With 50 ms since the last update, the shortened 50 ms
		// throttle has already passed.
		ItemRepoUpdateScheduler.setLastUserInteractionNanos(NOW - 400_000_000L);
		assertEquals("false", String.valueOf(defers(50, false, 200)));
	}

	@Test
	void requiresFullUpdatesForSpecialItemClasses() {
		// A null stack and a stack of a null item both require a full update. A plain Item and
		// ToolItem don't, while DummyItem does.
		assertEquals("true true false false true", ItemRepoUpdateScheduler.requiresFullUpdate(null) + " " + requiresFullUpdate(null)
				+ " " + requiresFullUpdate(new Item()) + " " + requiresFullUpdate(new ToolItem()) + " " + requiresFullUpdate(new DummyItem()));
	}

	@Test
	void rethrowsAFailingRegexWithoutCompilingItAgain() {
		PatternSyntaxException failure = assertThrows(PatternSyntaxException.class, () -> SearchQueryCache.compile("[a", 0));
		// The quoted retry compiles once, and the same Pattern comes back while the regex and
		// flags stay the same.
		assertSame(SearchQueryCache.compile("\\Q[a\\E", 0), SearchQueryCache.compile("\\Q[a\\E", 0));
		// The stored exception object itself is thrown again.
		assertSame(failure, assertThrows(PatternSyntaxException.class, () -> SearchQueryCache.compile("[a", 0)));
	}
}

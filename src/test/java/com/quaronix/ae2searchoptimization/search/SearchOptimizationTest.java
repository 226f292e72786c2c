/*
 * Checks that the terminal's view with the optimizations on matches its behaviour with them off,
 * except where tooltip indexing delays a result by one tick. Also covers network updates, the
 * throttling of passive updates, and sending the JEI filter once per search change.
 */
package com.quaronix.ae2searchoptimization.search;

import static com.quaronix.ae2searchoptimization.StandInClientTest.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SearchOptimizationTest {
	/** Checks the view right after typing the search and after one tick, with the optimization on and off. */
	private static void assertSearch(String search, String typed, String ticked) throws Exception {
		// With the optimization off, both views must equal the ticked result. With it on, the
		// first view, taken right after typing, may differ.
		for (String on : new String[] {"true", "false"}) {
			assertEquals("view: " + (on.equals("true") ? typed : ticked) + "\nview: " + ticked + "\n", play(
					"config com.quaronix.ae2searchoptimization.AE2SearchOptimizationConfig enableSearchOptimization " + on,
					"open", "item mc:stone 64 no Stone|Heavy rock", "item mc:cobblestone 10 no Cobblestone",
					"item ae2:quartz 5 yes Certus Quartz", "click 100 8", "type " + search, "view", "ticks 1", "view"), search);
		}
	}

	@Test
	void searchesNamesModIdsExclusionsAndTooltips() throws Exception {
		// A leading @ makes the search match mod ids instead of display names.
		assertSearch("@ae2", "Certus Quartz 5", "Certus Quartz 5");
		assertSearch("stone -cobble", "Stone 64", "Stone 64");
		// With the optimization on, the tooltip is queued on the first search and shows nothing. A
		// tick indexes it and moves the generation on, so the match is recomputed and Stone is
		// found.
		assertSearch("heavy", "", "Stone 64");
	}

	@Test
	void networkUpdatesKeepTheViewRight() throws Exception {
		// The steps cover an unchanged repost, a grown amount, a switch to sorting by amount, a
		// stack dropping to zero, a new item, and view cells limiting the view to stone and
		// gravel.
		assertEquals("view: Dirt 32, Sand 16, Stone 64\nview: Dirt 32, Sand 16, Stone 64\nview: Dirt 100, Sand 16, Stone 64\n"
				+ "view: Sand 500, Dirt 100, Stone 64\nview: Sand 500, Stone 64\nview: Sand 500, Gravel 70, Stone 64\n"
				+ "view: Gravel 70, Stone 64\n", play("open",
				"item mc:stone 64 no Stone", "item mc:dirt 32 no Dirt", "item mc:sand 16 no Sand", "ticks 5", "view",
				"item mc:stone 64 no Stone", "ticks 5", "view",
				"item mc:dirt 100 no Dirt", "ticks 5", "view",
				"setting SORT_BY AMOUNT", "item mc:sand 500 no Sand", "ticks 5", "view",
				"item mc:dirt 0 no Dirt", "ticks 5", "view",
				"item mc:gravel 70 no Gravel", "ticks 5", "view",
				"cells mc:stone mc:gravel", "ticks 5", "view"));
	}

	@Test
	void throttlesPassiveUpdatesButNotThoseAfterInput() throws Exception {
		// The sand update arrives within the throttle of the dirt update and is held back until a
		// later tick. After the click, which counts as input, both new items show after a single
		// tick.
		assertEquals("view: Dirt 2, Stone 1\nview: Dirt 2, Sand 3, Stone 1\nview: Clay 5, Dirt 2, Gravel 4, Sand 3, Stone 1\n", play(
				"open", "item mc:stone 1 no Stone", "ticks 10",
				"item mc:dirt 2 no Dirt", "item mc:sand 3 no Sand", "ticks 1", "view", "ticks 4", "view",
				"click 300 300", "item mc:gravel 4 no Gravel", "item mc:clay 5 no Clay", "ticks 1", "view"));
	}

	@Test
	void sendsTheJeiFilterOncePerSearchChange() throws Exception {
		// Open sends the empty search once, and each typed letter sends once more. Although every
		// tick updates the view, the three ticks add no repeats.
		assertEquals("JEI filter \nJEI filter a\nJEI filter ab\n",
				play("open", "setting SEARCH_MODE JEI_AUTOSEARCH", "click 100 8", "type ab", "ticks 3"));
	}
}

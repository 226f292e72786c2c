/*
 * Runs scripted client sessions through standin.Client with this mod's mixins loaded, and checks
 * that typing a search narrows the terminal's view.
 */
package com.quaronix.ae2searchoptimization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.Client;

public class StandInClientTest {
	/** Plays a session with the mod's mixins loaded as MixinBooter loads them. */
	public static String play(String... lines) throws Exception {
		return Client.play(AE2SearchOptimizationLoader.class.getName(), String.join("\n", lines));
	}

	@Test
	void typedSearchNarrowsTheView() throws Exception {
		// The click at 100, 8 lands in the search field, which spans x 80 to 170 and y 4 to 16.
		// Views list by name when no sort setting is given.
		assertEquals("view: Cobblestone 10, Dirt 32, Stone 64\nview: Cobblestone 10, Stone 64\n", play("open",
				"item mc:stone 64 no Stone", "item mc:dirt 32 no Dirt", "item mc:cobblestone 10 no Cobblestone",
				"ticks 2", "view", "click 100 8", "type stone", "view"));
	}
}

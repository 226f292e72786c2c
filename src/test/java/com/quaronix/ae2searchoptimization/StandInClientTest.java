package com.quaronix.ae2searchoptimization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StandInClientTest {
	@Test
	void typedSearchNarrowsTheTerminalView() throws Exception {
		assertEquals("view: Cobblestone 10, Dirt 32, Stone 64\nview: Cobblestone 10, Stone 64\n", Sessions.play(
				"open",
				"item minecraft:stone 64 no Stone",
				"item minecraft:dirt 32 no Dirt",
				"item minecraft:cobblestone 10 no Cobblestone",
				"ticks 2",
				"view",
				"click 100 8",
				"type stone",
				"view"));
	}
}

/*
 * Checks the Recent Searches overlay through scripted sessions: the order of the rows, applying a
 * search, dragging, removal in settings mode, and that slots under the overlay ignore the mouse.
 */
package com.quaronix.ae2searchoptimization.recentsearch;

import static com.quaronix.ae2searchoptimization.StandInClientTest.play;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

// The search field spans x 80 to 170, y 4 to 16; the overlay's 12 high rows below it lie over slots 4 to 8.
class RecentSearchTest {
	/** Types each search into a terminal and closes it, then opens one and focuses its field. */
	private static String afterSearches(String... searches) {
		// Each search is typed into a fresh terminal and recorded when that terminal closes. The
		// final open and click focus the field, so the overlay shows.
		StringBuilder session = new StringBuilder();
		for (String search : searches) {
			session.append("open\nclick 100 8\ntype ").append(search).append("\nclose\n");
		}
		return session.append("open\nclick 100 8").toString();
	}

	@Test
	void showsTheLastSearchFirstUnderTheFocusedField() throws Exception {
		// Rows start at y 16, the field's top of 4 plus its height of 12, and text sits 2 pixels
		// in, giving 18, 30 and 42. The newest search, stone, comes first, and Edit follows the
		// searches.
		assertEquals("text 82 18 stone\ntext 82 30 dirt\ntext 82 42 Edit\n", play(afterSearches("dirt", "stone"), "draw 0 0"));
	}

	@Test
	void clickingASearchAppliesIt() throws Exception {
		assertEquals("view: Dirt 32\n", play(afterSearches("dirt"),
				"item mc:stone 64 no Stone", "item mc:dirt 32 no Dirt", "click 100 20", "ticks 1", "view"));
	}

	@Test
	void draggingASearchReordersTheList() throws Exception {
		// The list starts as c, b, a. The press at y 20 is row (20-16)/12 = 0, which holds c.
		// Moving 4 pixels passes the 3-pixel drag distance. At y 44, row 2, c moves to index 2,
		// giving b, a, c. The release ends the drag without picking a row.
		assertEquals("text 82 18 b\ntext 82 30 a\ntext 82 42 c\ntext 82 54 Edit\n",
				play(afterSearches("a", "b", "c"), "press 100 20", "move 100 24", "move 100 44", "release 100 44", "draw 0 0"));
	}

	@Test
	void withTheSettingsOpenAClickRemovesASearch() throws Exception {
		// The list is b, a. The click at y 45 is row (45-16)/12 = 2, the settings row, so the
		// settings open. The click at y 20 then removes b from row 0.
		assertEquals("text 82 18 x b\ntext 82 30 x a\ntext 82 42 Done\ntext 82 18 x a\ntext 82 30 Done\n",
				play(afterSearches("a", "b"), "click 100 45", "draw 0 0", "click 100 20", "draw 0 0"));
	}

	@Test
	void slotsUnderTheShownOverlayStayInactive() throws Exception {
		// While the field is focused, the first draw shows only the rows, with no slot hovered.
		// The release at 300, 300 is off the pressed row and picks nothing. The click there
		// unfocuses the field. Slot 4, holding E as the fifth name, then hovers and takes the
		// click.
		assertEquals("text 82 18 x\ntext 82 30 Edit\nhovered slot 4\ntooltip E\nclicked slot 4\n", play(afterSearches("x"),
				"item mc:a 1 no A", "item mc:b 1 no B", "item mc:c 1 no C", "item mc:d 1 no D", "item mc:e 1 no E", "ticks 1",
				"draw 85 20", "press 85 20", "release 300 300", "click 300 300", "draw 85 20", "click 85 20"));
	}

	@Test
	void aPressFromTheOverlayToASlotClicksNothing() throws Exception {
		// The drag off the row ends over slot 0 at 8, 20, where no row lies. No row is picked, and
		// the slot receives no click.
		assertEquals("", play(afterSearches("x"), "press 100 20", "move 8 20", "release 8 20"));
	}
}

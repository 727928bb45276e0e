/*
 * Drives the look-up page through the emulator harness to check that the bar's language keys open,
 * replace and close keyboard sets, and that taps on their keys edit the search field. Each
 * assertion reads the field after a tap, so the order of taps sets the expected text.
 */
package org.landarix;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.AlphaNumKeypad;
import unnamed.ChapterView;
import unnamed.Emu;
import unnamed.InputPanel;
import unnamed.TextEntry;

/** Job 9: the bar's keyboard keys show, switch and hide keyboards whose keys type into the field. */
public class KeyboardJobTest {
	@Test
	public void keyboardsShowTypeAndHide() throws Exception {
		Emu.start();
		Emu.tap(Emu.item(Emu.top(), "Look up a word (chapters)"));
		LookUpScreen page = (LookUpScreen)Emu.waitTop(LookUpScreen.class);
		TextEntry field = ((ChapterView)page.getContent()).getSearchField();

		Emu.tap(Emu.label(page, "en"));
		assertTrue(PagedPane.getKeyboardSet(page) instanceof AlphaNumKeypad);
		// Two taps on abc2 give b, as on a phone keypad, before space appends a blank.
		Emu.tap(Emu.label(page, "abc2"));
		Emu.tap(Emu.label(page, "abc2"));
		Emu.tap(Emu.label(page, "space"));
		assertEquals("b ", field.getText());
		// Clear removes one character, not the whole field: "b " becomes "b".
		Emu.tap(Emu.label(page, "clear"));
		assertEquals("b", field.getText());

		Emu.tap(Emu.label(page, "fa"));
		InputPanel farsi = (InputPanel)PagedPane.getKeyboardSet(page);
		assertEquals("fa", farsi.getLabel());
		Emu.tap(Emu.label(farsi, "12"));
		Emu.tap(Emu.label(farsi, "\u06f1"));
		assertEquals("b\u06f1", field.getText());

		// A second tap on the key of the shown set hides it rather than opening it again.
		Emu.tap(Emu.label(page, "fa"));
		assertNull(PagedPane.getKeyboardSet(page));
	}
}

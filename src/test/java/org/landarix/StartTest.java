/*
 * Checks in one test that a started program shows only the home menu and has its keyboards,
 * layouts, archive, style map, string resources and incoming SMS folder ready.
 */
package org.landarix;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import unnamed.ChoiceBox;
import unnamed.Emu;
import unnamed.StyleMap;

/** Job 1: the MIDlet starts in the emulator with everything loaded and shows the home page. */
public class StartTest {
	@Test
	public void startsWithEverythingLoadedAndShowsHome() throws Exception {
		Midlet midlet = Emu.start();
		assertEquals(1, midlet.getPaging().getPageCount());
		assertTrue(Emu.top() instanceof MenuScreen);
		assertNotNull(Emu.item(Emu.top(), "Look up a word (chapters)"));
		assertNotNull(Emu.find(Emu.top(), ChoiceBox.class));
		assertEquals(3, midlet.getKeyboards().length);
		assertEquals(3, midlet.getLayouts().length);
		assertNotNull(midlet.getArchives()[0]);
		assertNotNull(StyleMap.getDefault().getInteger("BACKGOURND"));
		assertEquals("OK", Settings.getInstance().getString("ok"));
		// The folder for port 5432 under the SMS folder exists right after start, before any
		// message arrives.
		assertTrue(new File(Emu.SMS, "in/5432").isDirectory());
	}
}

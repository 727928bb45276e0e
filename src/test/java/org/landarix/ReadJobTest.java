package org.landarix;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Emu;
import unnamed.TextPage;

/** Job 5: a paged text turns pages by keys, pointer and timer, and goes back. */
public class ReadJobTest {
	@Test
	public void pagesTurnByKeyPointerAndTimerAndBackCloses() throws Exception {
		Emu.start();
		Emu.tap(Emu.item(Emu.top(), "Read the sample text"));
		final PagedTextScreen screen = (PagedTextScreen)Emu.waitTop(PagedTextScreen.class);
		final TextPage page = (TextPage)screen.getContent();
		String first = page.getTextOnScreen();
		// A fresh page is in mode 1, and after the first turn it is in mode 0.
		assertEquals(1, page.getViewMode());

		Emu.action(Canvas.RIGHT);
		String second = page.getTextOnScreen();
		assertFalse(first.equals(second));
		assertEquals(0, page.getViewMode());

		// a swipe towards the start of the line turns to the next page
		int w = page.getWidth();
		// The drag runs from near the right edge to near the left edge.
		Emu.drag(w - 10, 40, 10, 40);
		assertFalse(second.equals(page.getTextOnScreen()));

		// UP turns back one page, to the second one.
		Emu.action(Canvas.UP);
		assertEquals(second, page.getTextOnScreen());

		// key 1 starts timed turning (one turn every width/70 seconds)
		final String shown = page.getTextOnScreen();
		Emu.key('1');
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return !shown.equals(page.getTextOnScreen());
			}
		});
		// The second press stops timed turning so it does not run into the following steps.
		Emu.key('1');

		// Key code -11 closes the text, leaving only the home page.
		Emu.key(-11);
		assertEquals(1, Midlet.instance.getPaging().getPageCount());
	}

	@Test
	public void timedTurningOnANarrowViewTurnsAndStopsWhenTheScreenIsLeft() throws Exception {
		Emu.start();
		Emu.tap(Emu.item(Emu.top(), "Read the sample text"));
		final PagedTextScreen screen = (PagedTextScreen)Emu.waitTop(PagedTextScreen.class);
		final TextPage page = (TextPage)screen.getContent();
		synchronized (Emu.root()) {
			// The bounds change is made under the tree's lock, like a host event.
			screen.setBounds(0, 0, 60, screen.getHeight());
		}
		// under 70 pixels the timer still turns, once a second
		final String shown = page.getTextOnScreen();
		Emu.key('1');
		Emu.waitFor(new Emu.Condition() {
			public boolean holds() {
				return !shown.equals(page.getTextOnScreen());
			}
		});

		// back with timed turning on: the closed screen turns no more
		Emu.key(-11);
		String left = page.getTextOnScreen();
		// 1.5 s is longer than the one-second period at this width, so a running timer would have
		// turned a page.
		Thread.sleep(1500);
		assertEquals(left, page.getTextOnScreen());
	}
}

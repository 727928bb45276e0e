/*
 * Timer tick for automatic page turning on a PagedTextScreen.
 */
package org.landarix;

import java.util.TimerTask;

import unnamed.TextPage;

final class PageTurnTask extends TimerTask {
	private final PagedTextScreen owner;

	PageTurnTask(PagedTextScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		// A count of 2 skips two ticks and the third tick turns the page. Any negative count skips
		// one tick and resets the count to 0.
		if (PagedTextScreen.getTickCount(owner) > 0) {
			PagedTextScreen.decrementTickCount(owner);

			return;
		} else if (PagedTextScreen.getTickCount(owner) < 0) {
			PagedTextScreen.resetTickCount(owner, 0);

			return;
		}

		TextPage viewer = (TextPage)owner.getContent();
		viewer.nextPage();
	}
}

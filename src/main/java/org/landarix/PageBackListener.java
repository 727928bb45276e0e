package org.landarix;

import unnamed.ClickListener;
import unnamed.Event;

/**
 * The back key of a page: closes the top page.
 */
public final class PageBackListener implements ClickListener {
	/**
	 * The pane is not kept; a click always closes whatever page is on top.
	 */
	public PageBackListener(PagedPane pane) {
	}

	public final void onClick(Event event) {
		Midlet.instance.doCommand("back");
	}
}

package org.landarix;

import unnamed.ClickListener;
import unnamed.Component;
import unnamed.Event;

/**
 * Opens the chosen part of a paged text (view, page or total) in the message form; "back" closes
 * the transfer menu.
 */
public final class MenuItemListener implements ClickListener {
	private final PagedTextScreen screen;

	public MenuItemListener(PagedTextScreen screen) {
		this.screen = screen;
	}

	public final void onClick(Event event) {
		Object data = ((Component)event.getSource()).getUserData();

		// "back" returns before a text source is built.
		if ("back".equals(data)) {
			Midlet.instance.doCommand("back");

			return;
		}

		TextPageHtmlSource source = new TextPageHtmlSource(screen);
		// "view" is the text on screen, "page" the text from there to the end, "total" all of it.
		if ("view".equals(data)) {
			source.mode = 1;
		} else if ("page".equals(data)) {
			source.mode = 2;
		} else {
			// Any other user data, null included, selects the whole text.
			source.mode = 3;
		}
		PagedTextScreen.openPage(screen, source);
	}
}

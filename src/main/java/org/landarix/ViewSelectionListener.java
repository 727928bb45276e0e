/*
 * Menu click handler: "back" goes back, and other choices open a page built from the menu screen's
 * items.
 */
package org.landarix;

import unnamed.ClickListener;
import unnamed.Component;
import unnamed.Event;

final class ViewSelectionListener implements ClickListener {
	private final MenuScreen parentScreen;

	ViewSelectionListener(MenuScreen parentScreen) {
		this.parentScreen = parentScreen;
	}

	public final void onClick(Event event) {
		Object data = ((Component)event.getSource()).getUserData();

		if ("back".equals(data)) {
			Midlet.instance.doCommand("back");

			return;
		}

		ContainerHtmlSource source = new ContainerHtmlSource(parentScreen);
		// "view" gives mode 1, items on screen only; any other data gives mode 3, every item.
		source.mode = "view".equals(data) ? 1 : 3;
		MenuScreen.openPage(parentScreen, source);
	}
}

/*
 * Opens the transfer menu of its text screen on any click, as key '3' does.
 */
package org.landarix;

import unnamed.ClickListener;
import unnamed.Event;

final class TransferMenuListener implements ClickListener {
	private final PagedTextScreen screen;

	TransferMenuListener(PagedTextScreen screen) {
		this.screen = screen;
	}

	public final void onClick(Event event) {
		screen.showTransferMenu();
	}
}

package org.landarix;

import unnamed.Component;

/**
 * Holds the open pages as children, the top one last; only the top page is shown and focused.
 */
public final class Paging extends Component {
	public final int getPageCount() {
		return this.getChildCount();
	}

	/**
	 * Opens a page on top of the others.
	 */
	public final void push(Component page) {
		if (this.getChildCount() > 0) {
			// The page below is hidden, not removed, so "back" can show it again as it was.
			this.getLastChild().setVisible(false);
		}
		// Adding the page raises event 13 here, which sizes the page and gives it focus.
		this.addChild(page);
	}

	/**
	 * "back" closes the top page, but never the home page.
	 */
	public final void doCommand(String command) {
		int count = this.getChildCount();

		// With a single page, the home page, "back" does nothing.
		if ("back".equals(command) && count > 1) {
			this.removeChild(this.getChild(count - 1));
			// The page that is now on top is shown, focused and repainted.
			Component top = this.getChild(count - 2);
			top.setVisible(true);
			top.requestFocus();
			this.repaint();
		}
	}

	public final void onEvent(int event, Object data) {
		if (event == 8) {
			// Every child fills the paging.
			for (int i = 0; i < this.getChildCount(); i++) {
				this.getChild(i).setBounds(0, 0, this.getWidth(), this.getHeight());
			}
		} else if (event == 13) {
			// A child just added (a page, or a screen added with addChild) fills the paging and
			// takes the focus.
			Component child = (Component)data;
			child.setBounds(0, 0, this.getWidth(), this.getHeight());
			child.requestFocus();
		}
	}
}

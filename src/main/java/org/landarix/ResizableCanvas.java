/*
 * Keeps the midlet's paging the full size of the canvas when the canvas is resized while shown.
 */
package org.landarix;

import unnamed.Context;

final class ResizableCanvas extends Context {
	private final Midlet midlet;

	ResizableCanvas(Midlet midlet) {
		this.midlet = midlet;
	}

	public final void sizeChanged(int width, int height) {
		if (this.isShown() && midlet.getPaging() != null) {
			midlet.getPaging().setBounds(0, 0, width, height);
		}

		super.sizeChanged(width, height);
	}
}

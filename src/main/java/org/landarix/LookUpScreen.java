package org.landarix;

import javax.microedition.lcdui.Canvas;

import unnamed.ChapterView;
import unnamed.Component;
import unnamed.KeyLayout;
import unnamed.ResourceLocator;

/**
 * The book's look-up page: a chapter view whose search field types by the current language's
 * layout and reads in its direction.
 */
public final class LookUpScreen extends PagedPane {
	public LookUpScreen(String href) {
		// The field gets every loaded layout; the empty array that Midlet keeps when no layouts
		// load adds none.
		super(new ChapterView(new ResourceLocator(href)), true, true, false, true);

		ChapterView book = (ChapterView)this.getContent();
		KeyLayout[] layouts = Midlet.instance.getLayouts();

		for (int i = 0; i < layouts.length; i++) {
			book.getSearchField().addLayout(layouts[i]);
		}

		// The first element of the action result must be a String.
		String layoutValue = (String)Midlet.instance.processAction("c:layout")[0];

		// Right-to-left languages set direction 1, English direction 0
		if ("fa".equals(layoutValue) || "ar".equals(layoutValue)) {
			book.getSearchField().setDirection(1);
		} else if ("en".equals(layoutValue)) {
			// Any other language leaves the field's direction as it was.
			book.getSearchField().setDirection(0);
		}
	}

	public final void dispatchKeyEvent(int type, int keyCode, int gameAction,
		boolean synthetic) {
		Component focusedComponent = this.getFocusedChild();

		// Only type 1 events for keys with negative codes are checked here; MIDP gives digit keys
		// positive codes.
		if (type == 1 && keyCode < 0) {
			if (focusedComponent == null ||
					focusedComponent.handleKey(keyCode, gameAction) == false) {
				// Back key: right when the canvas is mirrored, left otherwise, but only if the
				// focused child does not use the key.
				if (Midlet.instance.getCanvas().isMirrored() &&
						gameAction == Canvas.RIGHT) {
					Midlet.instance.doCommand("back", null);
				} else if (Midlet.instance.getCanvas().isMirrored() == false &&
						gameAction == Canvas.LEFT) {
					Midlet.instance.doCommand("back", null);
				}
			}
		}

		// The pane still gets every event, including the one that just sent "back".
		super.dispatchKeyEvent(type, keyCode, gameAction, synthetic);
	}
}

package org.landarix;

import unnamed.ChapterView;
import unnamed.Component;
import unnamed.NamedStream;
import unnamed.ResourceLocator;

/**
 * Chapter view whose slider layouts follow the current language.
 */
public final class LanguageSettingsScreen extends PagedPane {
	public LanguageSettingsScreen(String href) {
		super(new ChapterView(new ResourceLocator(href)), true, true, false, true);

		ChapterView book = (ChapterView)this.getContent();
		NamedStream[] texts = null;
		texts = Midlet.instance.getLayouts();

		for (int i = 0; i < texts.length; i++) {
			book.getSlider().addLayout(texts[i]);
		}

		// The first element of the action result must be a String.
		String layoutValue = (String)Midlet.instance.processAction("c:layout")[0];

		// Right-to-left languages select layout 1, English layout 0
		if ("fa".equals(layoutValue) || "ar".equals(layoutValue)) {
			book.getSlider().setDirection(1);
		} else if ("en".equals(layoutValue)) {
			book.getSlider().setDirection(0);
		}
	}

	public final void dispatchKeyEvent(int source, int keyCode, int actionType,
		boolean isShiftDown) {
		Component focusedComponent = this.getFocusedChild();

		if (source == 1 && keyCode < 0) {
			if (focusedComponent == null ||
					focusedComponent.handleKey(keyCode, actionType) == false) {
				// Back key: action 5 when the canvas is reversed, 2 otherwise, but only if the
				// focused child does not use the key.
				if (Midlet.instance.getCanvas().isMirrored() &&
						actionType == 5) {
					Midlet.instance.doCommand("back", null);
				} else if (Midlet.instance.getCanvas().isMirrored() == false &&
						actionType == 2) {
					Midlet.instance.doCommand("back", null);
				}
			}
		}

		super.dispatchKeyEvent(source, keyCode, actionType, isShiftDown);
	}
}

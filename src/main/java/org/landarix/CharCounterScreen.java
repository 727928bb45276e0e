/*
 * Shows a transfer form with a live counter part below it. The form re-fires "Text" on each edit,
 * and this screen, registered as its listener, rewrites the counter.
 */
package org.landarix;

import unnamed.NamedEventListener;
import unnamed.ScrollingText;

public final class CharCounterScreen extends PagedPane implements NamedEventListener {
	private ScrollingText counter;

	public CharCounterScreen() {
		this(null);
	}

	public CharCounterScreen(String title, String text) {
		this(new TextState(title, text));
	}

	public CharCounterScreen(MessageContent content) {
		super(new TransferForm(content), false, false, true, true);

		this.getContent().addListener(this);
		counter = new ScrollingText("  0/1 ");
		this.addPart(counter);
	}

	public final void onNamedEvent(Object source, String eventKind) {
		if ("Text".equals(eventKind)) {
			TransferForm form = (TransferForm)this.getContent();
			String text = form.getMessage();
			int length = text.length();

			// Empty text shows the starting label. Otherwise 1 character gives "1/1", 70 gives
			// "70/1" and 71 gives "71/2".
			if (length == 0) {
				counter.setText("  0/1 ");
			} else {
				// Characters typed and the number of 70-character messages needed
				counter.setText(length + "/" + ((length + 69) / 70));
			}
		}
	}
}

/*
 * Message content fixed at construction; the title and plain text come back exactly as given.
 */
package org.landarix;

import unnamed.XmlParser;

/**
 * A fixed title and text.
 */
public final class TextState implements MessageContent {
	private final String title;
	private final String text;

	public TextState(String title, String text) {
		this.title = title;
		this.text = text;
	}

	public final String getTitle() {
		return title;
	}

	public final String toPlainText() {
		return text;
	}

	public final String toHtml() {
		// A null text gives an empty body, and each newline becomes a break tag.
		String body = text == null ? "" : XmlParser.replace(text, "\n", "<br/>");

		return "<html><body>" + body + "</body></html>";
	}
}

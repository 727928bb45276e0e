package org.landarix;

/**
 * A text to send: its title (the number, when known), the text itself and the text as HTML.
 */
public interface MessageContent {
	/**
	 * The title may be null when no number is known.
	 */
	public String getTitle();

	public String toPlainText();

	public String toHtml();
}

package org.landarix;

import unnamed.TextPage;
import unnamed.XmlParser;

/**
 * Builds text and HTML from a paged text screen's page.
 */
final class TextPageHtmlSource implements MessageContent {
	private final PagedTextScreen screen;
	int mode;

	TextPageHtmlSource(PagedTextScreen screen) {
		this.screen = screen;
	}

	public final String getTitle() {
		return null;
	}

	public final String toHtml() {
		// Masking to 0xFFFFFF keeps only the RGB part of the colour; the bit above it, cut off
		// again, keeps all six hex digits.
		String styleBg = Integer.toHexString((screen.getContent().getBackgroundColor() &
				0xFFFFFF) | 0x1000000).substring(1);
		String styleFg = Integer.toHexString((screen.getContent().getForegroundColor() &
				0xFFFFFF) | 0x1000000).substring(1);
		String styleDir = screen.isRightToLeft() ? "rtl" : "ltr";
		// Markup characters of the text are escaped, then newlines become <br/>.
		String text = XmlParser.replace(XmlParser.replace(XmlParser.replace(
				this.toPlainText(), "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
		text = XmlParser.replace(text, "\n", "<br/>");
		StringBuffer markup = new StringBuffer();
		markup.append("<html>");
		markup.append("<body style='color: #").append(styleFg);
		markup.append("; background-color: #").append(styleBg);
		markup.append("; direction: ").append(styleDir);
		markup.append("'>");
		markup.append(text);
		markup.append("</body>");
		markup.append("</html>");

		return markup.toString();
	}

	public final String toPlainText() {
		TextPage page = (TextPage)screen.getContent();
		StringBuffer text = new StringBuffer();

		// Mode 1 gives the text on screen, 2 the text from there to the end, and any other mode the
		// whole text.
		if (mode == 1) {
			text.append(page.getTextOnScreen());
		} else if (mode == 2) {
			text.append(page.getTextToEnd());
		} else {
			text.append(page.getText());
		}

		return text.toString();
	}
}

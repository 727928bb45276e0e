package org.landarix;

import java.util.Enumeration;

import unnamed.Component;
import unnamed.MenuItem;
import unnamed.ScrollPane;
import unnamed.ScrollingText;
import unnamed.TextPage;
import unnamed.XmlParser;

/**
 * Builds text and HTML from the items of a transfer menu's scroll pane.
 */
final class ContainerHtmlSource implements MessageContent {
	private final MenuScreen page;
	int mode;

	ContainerHtmlSource(MenuScreen page) {
		this.page = page;
	}

	public final String getTitle() {
		return null;
	}

	public final String toHtml() {
		// The mask drops alpha so only the six RGB hex digits stay, e.g. 0xFF336699 becomes
		// "336699"; the bit above them, cut off again, keeps leading zeros, 0xFF000000 giving
		// "000000".
		String styleBg = Integer.toHexString((page.getContent().getBackgroundColor() &
				0xFFFFFF) | 0x1000000).substring(1);
		String styleFg = Integer.toHexString((page.getContent().getForegroundColor() &
				0xFFFFFF) | 0x1000000).substring(1);
		String styleDir = page.isRightToLeft() ? "rtl" : "ltr";
		// Markup characters of the text are escaped, then newlines become <br/> so the line
		// breaks survive in the HTML body.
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
		ScrollPane scroll = (ScrollPane)page.getContent();
		StringBuffer text = new StringBuffer();
		Enumeration items = scroll.getChildren();

		while (items.hasMoreElements()) {
			Component item = (Component)items.nextElement();

			// Mode 3 takes every item, other modes only the ones on screen
			if (mode == 3 || item.isOnScreen()) {
				// Only text pages, menu items and scrolling text give text; other children are
				// skipped, and each piece ends with a newline.
				if (item instanceof TextPage) {
					text.append(((TextPage)item).getText());
					text.append("\n");
				} else if (item instanceof MenuItem) {
					MenuItem menu = (MenuItem)item;
					text.append(menu.getText());
					text.append("\n");
				} else if (item instanceof ScrollingText) {
					ScrollingText view = (ScrollingText)item;
					text.append(view.getText());
					text.append("\n");
				}
			}
		}

		return text.toString();
	}
}

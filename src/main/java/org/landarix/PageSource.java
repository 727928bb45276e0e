package org.landarix;

/**
 * A page's text with its title and subtitle.
 */
public interface PageSource {
	public String getTitle();

	public String getSubtitle();

	public String getText();
}

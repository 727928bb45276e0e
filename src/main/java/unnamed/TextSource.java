package unnamed;

import org.landarix.PageSource;

/**
 * Page source used to display simple text.
 */
class TextSource implements PageSource {
  /**
   * The text comes from the buffer on each call, so later changes to the buffer show up.
   */
  private final StringBuffer buffer;

  /**
   * Constructor.
   * @param context unused.
   * @param buffer string buffer with text.
   */
  TextSource(Context context, StringBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * Always returns <code>null</code>.
   */
  public String getTitle() {
    return null;
  }

  /**
   * Always returns <code>null</code>.
   */
  public String getSubtitle() {
    return null;
  }

  /**
   * Returns text from allocated string buffer.
   */
  public String getText() {
    return buffer.toString();
  }
}

package unnamed;

import org.landarix.Midlet;

/**
 * A chapter item's click: opens the chapter's text at the word (TemplateLoader with the word as id).
 */
public final class ItemClickAction implements ClickListener {
  private final String wordKey;
  private final String file;
  private final String title;
  private final int position;

  /**
   * owner is not kept.
   */
  public ItemClickAction(MenuAction owner, String wordKey, String file, String title, int position) {
    this.wordKey = wordKey;
    this.file = file;
    this.title = title;
    this.position = position;
  }

  public final void onClick(Event event) {
    open(file, title, wordKey, position);
  }

  /**
   * Pushes the chapter (a plain name, which the archives serve) as a paged text that starts at the
   * given text position, or at the word when the position is negative. The title must not hold a
   * ':'.
   */
  static void open(String file, String title, String wordKey, int position) {
    // The fields are joined by ':', so a ':' in file or title would shift the fields after it. An
    // empty position field means to start at the word.
    Midlet.instance.processAction("o:TemplateLoader:" + file + ":" + title + ":"
        + (position < 0 ? "" : String.valueOf(position)) + ":" + wordKey);
  }
}

package unnamed;

import javax.microedition.lcdui.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The book's look-up view: a search field above the word that the book's index holds for the typed
 * text and the titles of the chapters that hold it; fire or a click sends the view to its listeners.
 */
public class ChapterView extends Component {
  private ResourceIndex index;
  private TextEntry searchField;
  private ScrollingText wordLine;
  private Vector titles = new Vector();
  private String wordKey;
  private String chapters;

  public ChapterView(ResourceLocator base) {
    try {
      // If the index cannot be read, index stays null and refresh only echoes the typed text.
      index = new ResourceIndex(base, null);
    } catch (IOException e) {
      e.printStackTrace();
    }

    searchField = new TextEntry();
    searchField.addListener(new TextChangeListener(this));
    addChild(searchField);

    wordLine = new ScrollingText("");
    addChild(wordLine);
  }

  public final TextEntry getSearchField() {
    return searchField;
  }

  /**
   * The line that shows the word looked up.
   */
  public static ScrollingText getWordLine(ChapterView view) {
    return view.wordLine;
  }

  /**
   * Looks the typed text up (trimmed, in lower case) and shows the word and its chapters' titles;
   * with open set, a word that was found is then sent to the listeners. A word's entry is one
   * without a value (a chapter's value is its title), its bytes the chapter keys, tab-separated.
   */
  public static void refresh(ChapterView view, boolean open) {
    String text = view.searchField.getText();
    // Example: "  Sea " is looked up as "sea".
    String word = text == null ? "" : XmlParser.trim(text).toLowerCase();

    // Both are cleared first, so a failed lookup never leaves the previous word shown.
    view.wordKey = null;
    view.chapters = null;
    // An entry with a value is a chapter, whose value is its title. Typing a chapter key therefore
    // finds no word.
    if (view.index != null && word.length() > 0 && view.index.getValue(word) == null) {
      view.chapters = read(view.index.openStream(word));
      // An empty entry counts as not found.
      if (view.chapters != null && view.chapters.length() > 0) {
        view.wordKey = word;
      } else {
        view.chapters = null;
      }
    }

    // The previous title lines leave the children before the new ones are added.
    for (int i = 0; i < view.titles.size(); i++) {
      view.removeChild((Component)view.titles.elementAt(i));
    }
    view.titles.removeAllElements();

    if (view.wordKey != null) {
      view.wordLine.setText(view.wordKey);
      // Example: "c1\tc2" gives two lines; each shows the key's title, or the key itself when it
      // has none.
      String[] keys = XmlParser.split(view.chapters, "\t");
      for (int i = 0; i < keys.length; i++) {
        String title = view.index.getValue(keys[i]);
        ScrollingText line = new ScrollingText(title != null ? title : keys[i]);
        view.titles.addElement(line);
        view.addChild(line);
      }
    } else {
      // A text that is not a word is shown as typed, untrimmed.
      view.wordLine.setText(text == null ? "" : text);
    }

    view.invalidate();
    view.repaint();

    // Listeners hear only about words that were found.
    if (open && view.wordKey != null) {
      view.dispatchValue(view);
    }
  }

  /**
   * The word shown, or null when the typed text is not a word of the book.
   */
  public final String getCurrentWordKey() {
    return wordKey;
  }

  /**
   * The shown word's chapter keys, tab-separated ("" when no word is shown).
   */
  public String toString() {
    return chapters == null ? "" : chapters;
  }

  public void onEvent(int type, Object data) {
    if (type == 8) {
      Rect r = getDrawBounds();
      int line = wordLine.getMinimumSize().getHeight();
      // The field is at least one line high.
      int h = Math.max(searchField.getPreferredHeight(r.getWidth()), line);
      searchField.setBounds(r.getX(), r.getY(), r.getWidth(), h);

      int y = r.getY() + h + line / 2;
      wordLine.setBounds(r.getX(), y, r.getWidth(), line);
      for (int i = 0; i < titles.size(); i++) {
        y += line;
        ((Component)titles.elementAt(i)).setBounds(r.getX() + line, y, r.getWidth() - line, line);
      }
    }
  }

  /**
   * Fire opens the word's chapters, unless the field uses the key (a phone key may also be fire).
   */
  public void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    if (type == 1 && gameAction == Canvas.FIRE && !searchField.handleKey(keyCode, gameAction)) {
      refresh(this, true);
    }
  }

  /**
   * A press off the field makes the view the owner of the gesture, so that its release is a click
   * of the view.
   */
  public void handlePointerEvent(int type, int x, int y, long time, DragState drag) {
    super.handlePointerEvent(type, x, y, time, drag);
    if (type == 4 && drag.target != searchField) {
      drag.begin(this, x, y);
    }
  }

  public void onPointerAction(int type, int x, int y, int count) {
    if (type == 6) {
      refresh(this, true);
    }
  }

  private static String read(InputStream in) {
    if (in == null) {
      return null;
    }
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The bytes are all read before decoding, so a UTF-8 character is never split.
      for (int b; (b = in.read()) != -1;) {
        out.write(b);
      }
      in.close();
      return new String(out.toByteArray(), "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}

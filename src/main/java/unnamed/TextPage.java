package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A text shown one page at a time, wrapped to the width; keys and a horizontal drag turn the pages.
 */
public class TextPage extends Component {
  private final String text;
  /** Start and end (exclusive) of each line in the text, in pairs; null before the first layout. */
  private int[] lines;
  /**
   * Never below 1, so the modulo in showLine cannot divide by zero.
   */
  private int linesPerPage = 1;
  /** The first line on screen. */
  private int top;
  /** The character at the top of the screen, kept across layouts. */
  private int position;
  private int pressX;
  private int pressY;

  public TextPage(String text) {
    this.text = text == null ? "" : text;
    setEnabled(true);
  }

  public final String getText() {
    return text;
  }

  /** The text on screen. */
  public final String getTextOnScreen() {
    if (lines == null) {
      return "";
    }
    // The index of the page's last line, clamped to the line count.
    int last = Math.min(top + linesPerPage, lines.length / 2) - 1;
    return text.substring(lines[2 * top], lines[2 * last + 1]);
  }

  /** The text from the top of the screen to the end. */
  public final String getTextToEnd() {
    return text.substring(position);
  }

  public final void nextPage() {
    showLine(top + linesPerPage);
  }

  private void previousPage() {
    showLine(top - linesPerPage);
  }

  /** Shows the page holding the given position in the text. */
  public final void setPage(int charPosition) {
    // Clamped into the text. Before the first layout it is only remembered.
    position = Math.max(0, Math.min(charPosition, text.length()));
    if (lines != null) {
      showLine(lineAt(position));
    }
  }

  /** 1 on the first page, else 0. */
  public final int getViewMode() {
    return top == 0 ? 1 : 0;
  }

  private int lineAt(int pos) {
    int line = 0;
    while (line + 1 < lines.length / 2 && lines[2 * (line + 1)] <= pos) {
      ++line;
    }
    return line;
  }

  private void showLine(int line) {
    // Lines out of range are ignored, so previousPage on the first page and nextPage on the last
    // do nothing.
    if (lines == null || line < 0 || line >= lines.length / 2) {
      return;
    }
    top = line - line % linesPerPage;
    position = lines[2 * top];
    repaint();
  }

  public void onEvent(int type, Object data) {
    if (type == 8) {
      Rect r = getDrawBounds();
      // A zero-size layout is skipped, and the old lines stay.
      if (r.getWidth() <= 0 || r.getHeight() <= 0) {
        return;
      }
      int lineHeight = getFont().getLineHeight();
      // For example, height 100 with line height 16 gives 6 lines per page.
      linesPerPage = Math.max(1, r.getHeight() / lineHeight);
      lines = getFont().breakLines(text, r.getWidth(), null);
      showLine(lineAt(position));
    }
  }

  /**
   * Down and forward (right, or left when mirrored) turn to the next page; up and back to the
   * previous one.
   */
  public void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    if (type != 1 && type != 3) {
      return;
    }
    boolean rtl = isRightToLeft();
    if (gameAction == Canvas.DOWN || gameAction == (rtl ? Canvas.LEFT : Canvas.RIGHT)) {
      nextPage();
    } else if (gameAction == Canvas.UP || gameAction == (rtl ? Canvas.RIGHT : Canvas.LEFT)) {
      previousPage();
    }
  }

  /**
   * A release a fifth of the width or more to the side of the press turns a page: towards the
   * start of the reading direction shows the next one.
   */
  public void onPointerAction(int type, int x, int y, int count) {
    if (type == 4) {
      pressX = x;
      pressY = y;
    } else if (type == 5) {
      int dx = x - pressX;
      // For example, width 240 needs 48 pixels, and the move must be more sideways than vertical.
      if (Math.abs(dx) >= getWidth() / 5 && Math.abs(dx) > Math.abs(y - pressY)) {
        // Left to right, a drag towards the left (dx < 0) shows the next page.
        if ((dx < 0) != isRightToLeft()) {
          nextPage();
        } else {
          previousPage();
        }
      }
    }
  }

  protected void onPaint(Graphics g) {
    if (lines == null) {
      return;
    }
    Rect r = getDrawBounds();
    Font font = getFont();
    boolean rtl = isRightToLeft();
    int last = Math.min(top + linesPerPage, lines.length / 2);
    for (int i = top; i < last; ++i) {
      String line = text.substring(lines[2 * i], lines[2 * i + 1]);
      int y = r.getY() + (i - top) * font.getLineHeight();
      font.drawText(g, line, rtl ? r.getX() + r.getWidth() : r.getX(), y, rtl);
    }
  }
}

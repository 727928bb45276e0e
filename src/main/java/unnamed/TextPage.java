package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text shown one page at a time, wrapped to the width; keys and a horizontal drag turn the pages.
 */
public class TextPage extends Component {
  private final String text;
  /** Start and end (exclusive) of each line in the text, in pairs; null before the first layout. */
  private int[] lines;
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
  public final String getHeader() {
    if (lines == null) {
      return "";
    }
    int last = Math.min(top + linesPerPage, lines.length / 2) - 1;
    return text.substring(lines[2 * top], lines[2 * last + 1]);
  }

  /** The text from the top of the screen to the end. */
  public final String getFooter() {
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
      if (r.getWidth() <= 0 || r.getHeight() <= 0) {
        return;
      }
      int lineHeight = getFont().getLineHeight();
      linesPerPage = Math.max(1, r.getHeight() / lineHeight);
      lines = breakLines(getFont(), text, r.getWidth());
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
    boolean rtl = isEffectivelyVisible();
    if (gameAction == 6 || gameAction == (rtl ? 2 : 5)) {
      nextPage();
    } else if (gameAction == 1 || gameAction == (rtl ? 5 : 2)) {
      previousPage();
    }
  }

  /**
   * A release a fifth of the width or more to the side of the press turns a page: towards the
   * start of the reading direction shows the next one.
   */
  public void onBoundsChanged(int type, int x, int y, int count) {
    if (type == 4) {
      pressX = x;
      pressY = y;
    } else if (type == 5) {
      int dx = x - pressX;
      if (Math.abs(dx) >= getWidth() / 5 && Math.abs(dx) > Math.abs(y - pressY)) {
        if ((dx < 0) != isEffectivelyVisible()) {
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
    boolean rtl = isEffectivelyVisible();
    int last = Math.min(top + linesPerPage, lines.length / 2);
    for (int i = top; i < last; ++i) {
      String line = text.substring(lines[2 * i], lines[2 * i + 1]);
      int y = r.getY() + (i - top) * font.getLineHeight();
      font.drawText(g, line, rtl ? r.getX() + r.getWidth() : r.getX(), y, rtl);
    }
  }

  /**
   * Breaks text into lines no wider than width: at newlines, at the last space that fits, or inside
   * a word too wide for a line. Returns each line's start and end (exclusive) in pairs; a text
   * ending with a newline ends with an empty line.
   */
  static int[] breakLines(Font font, String text, int width) {
    int[] out = new int[32];
    int count = 0;
    int n = text.length();
    int start = 0;
    while (true) {
      int end = start;
      int space = -1;
      int w = 0;
      while (end < n && text.charAt(end) != '\n') {
        char c = text.charAt(end);
        w += font.stringWidth(String.valueOf(c));
        if (w > width && end > start) {
          break;
        }
        if (c == ' ') {
          space = end;
        }
        ++end;
      }
      boolean newline = end < n && text.charAt(end) == '\n';
      int next = newline ? end + 1 : end;
      if (!newline && end < n) {
        if (text.charAt(end) == ' ') {
          next = end + 1;
        } else if (space > start) {
          end = space;
          next = space + 1;
        }
      }
      if (count + 2 > out.length) {
        int[] grown = new int[out.length * 2];
        System.arraycopy(out, 0, grown, 0, count);
        out = grown;
      }
      out[count++] = start;
      out[count++] = end;
      if (next >= n && !newline) {
        break;
      }
      start = next;
    }
    int[] result = new int[count];
    System.arraycopy(out, 0, result, 0, count);
    return result;
  }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line label; a text longer than its width scrolls by (a marquee moved by updateChildren).
 */
public class ScrollingText extends Component {
  /**
   * The gap, in pixels, between the text and its repeated copy.
   */
  private static final int GAP = 20;
  private String text;
  private final boolean centered;
  private int offset;
  private int pause;

  public ScrollingText(String text) {
    this(text, 0);
  }

  /**
   * Align 2 centres a text that fits; any other value puts it at the start of the line.
   */
  public ScrollingText(String text, int align) {
    this.text = text == null ? "" : text;
    this.centered = align == 2;
    setEnabled(false);
  }

  public final String getText() {
    return text;
  }

  public final void setText(String text) {
    this.text = text == null ? "" : text;
    offset = 0;
    pause = 0;
    repaint();
  }

  public Size getMinimumSize() {
    Insets in = getInsets();
    return new Size(getFont().stringWidth(text) + in.left + in.right, getFont().getLineHeight() + in.top + in.bottom);
  }

  /**
   * Moves the marquee two pixels a tick, after a pause of ten ticks at the start.
   */
  public void updateChildren() {
    super.updateChildren();
    // A positive value means the text is wider than its drawing area.
    int over = getFont().stringWidth(text) - getDrawBounds().getWidth();
    if (over <= 0) {
      offset = 0;
      return;
    }
    if (pause < 10) {
      ++pause;
      return;
    }
    offset += 2;
    // A cycle ends when the copy reaches the start. For example, a 100 px text resets at offset
    // 120, after 60 moves plus the 10 paused ticks.
    if (offset >= getFont().stringWidth(text) + GAP) {
      offset = 0;
      pause = 0;
    }
    repaint();
  }

  protected void onPaint(Graphics g) {
    Rect r = getDrawBounds();
    Font font = getFont();
    int width = font.stringWidth(text);
    int y = r.getY() + (r.getHeight() - font.getLineHeight()) / 2;
    boolean rtl = isRightToLeft();
    // clipRect narrows the existing clip, so the moving text stays inside the draw bounds.
    g.clipRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    if (width <= r.getWidth()) {
      // A text that fits is centred, or set at the line's start, which is the right edge when
      // mirrored.
      int x = centered ? r.getX() + (r.getWidth() - width) / 2 : (rtl ? r.getX() + r.getWidth() - width : r.getX());
      font.drawText(g, text, x, y, false);
      return;
    }
    // The text and its copy one gap further on, moving left (right when mirrored).
    for (int copy = 0; copy < 2; ++copy) {
      int shift = copy * (width + GAP) - offset;
      // Mirrored text starts at the right edge and moves right as the offset grows.
      int x = rtl ? r.getX() + r.getWidth() - width - shift : r.getX() + shift;
      font.drawText(g, text, x, y, false);
    }
  }
}

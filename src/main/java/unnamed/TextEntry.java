package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * An editable text field with a caret, on one line or many, typed by key codes or phone-key multi-tap.
 */
public class TextEntry extends Component {
  /** A second press of the same phone key within this time takes the key's next character. */
  private static final long TAP_TIME = 1000;

  private StringBuffer text = new StringBuffer();
  private int caret;
  private boolean multiline;
  private CharPredicate filter;
  private final Vector layouts = new Vector();
  /**
   * -1 means no multi-tap is in progress. Every insert, delete or caret move resets it.
   */
  private int tapKey = -1;
  private int tapIndex;
  /**
   * The caret just after the tapped character. A repeat tap replaces that character only if the
   * caret has not moved since.
   */
  private int tapCaret;
  private long tapTime;
  /** Pixels scrolled off the start (one line), or the first line shown (multiline). */
  private int scroll;
  /**
   * Set only in setStyle. onPaint and getMinimumSize use it, so setStyle must come first.
   */
  private Border normalStyle;
  private Border selectedStyle;

  public TextEntry() {
    setEnabled(true);
  }

  public void setStyle(StyleMap style) {
    // Missing theme entries fall back to Styles.NONE, so painting needs no null check.
    normalStyle = style.getBorder("SELECT");
    if (normalStyle == null) {
      normalStyle = Styles.NONE;
    }
    selectedStyle = style.getBorder("SELECT-SELECTED");
    if (selectedStyle == null) {
      selectedStyle = Styles.NONE;
    }
    super.setStyle(style);
  }

  /** Characters for which the filter's isNonDialChar is true are refused. */
  public final void setFilter(CharPredicate filter) {
    this.filter = filter;
  }

  public final void setText(String text) {
    // Null becomes empty text, and the caret goes to the end.
    this.text = new StringBuffer(text == null ? "" : text);
    caret = this.text.length();
    scroll = 0;
    changed();
  }

  public final String getText() {
    return text.toString();
  }

  public final void setMultiline(boolean multiline) {
    this.multiline = multiline;
    repaint();
  }

  /** A phone-key layout; the one named by the setting c:layout is used, else the first. */
  public final void addLayout(KeyLayout layout) {
    layouts.addElement(layout);
  }

  public boolean isTextInput() {
    return true;
  }

  /**
   * True for the keys this field uses: characters, clear, newline when multiline, and left /
   * right while the caret can move that way.
   */
  public boolean handleKey(int keyCode, int gameAction) {
    // Claims every code of 32 and up, plus -8, which deletes, even when the filter would refuse
    // the character.
    if (keyCode >= 32 || keyCode == -8 || (keyCode == 10 && multiline)) {
      return true;
    }
    if (keyCode < 0 && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT)) {
      int step = step(gameAction);
      // At either end the key is not claimed, so a parent such as SlidingPane can scroll instead.
      return caret + step >= 0 && caret + step <= text.length();
    }
    return false;
  }

  /** +1 or -1: right moves forward, or back when the field reads right to left. */
  private int step(int gameAction) {
    // For example, RIGHT gives -1 when the field reads right to left.
    return (gameAction == Canvas.RIGHT) != isRightToLeft() ? 1 : -1;
  }

  /**
   * Acts on presses and repeats. A synthetic key (an on-screen keyboard's) 0-9 types its digit; a
   * real one types by multi-tap.
   */
  public void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    if (type != 1 && type != 3) {
      return;
    }
    if (keyCode == -8) {
      if (caret > 0) {
        // Deletes the character before the caret; at caret 0 nothing happens.
        text.deleteCharAt(--caret);
        tapKey = -1;
        changed();
      }
    } else if (keyCode == 10) {
      insert('\n');
    } else if (keyCode >= '0' && keyCode <= '9' && !synthetic) {
      // Multi-tap runs only on type 1, so holding a real digit key does not cycle its characters.
      if (type == 1) {
        tap(keyCode);
      }
    } else if (keyCode >= 32) {
      insert((char)keyCode);
    } else if (keyCode < 0 && (gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT)) {
      int next = caret + step(gameAction);
      if (next >= 0 && next <= text.length()) {
        caret = next;
        tapKey = -1;
        repaint();
      }
    }
  }

  public void onPointerAction(int type, int x, int y, int count) {
    if (type == 4) {
      requestFocus();
    }
  }

  private boolean insert(char c) {
    // Returns false when refused, so tap knows nothing was typed.
    if ((filter != null && filter.isNonDialChar(c)) || (c == '\n' && !multiline)) {
      return false;
    }
    text.insert(caret++, c);
    tapKey = -1;
    changed();
    return true;
  }

  /**
   * Multi-tap: the key's first character, or, when the same key comes again within TAP_TIME with
   * the caret still after its character, the next one in its place. A key the layout lacks types
   * its digit.
   */
  private void tap(int keyCode) {
    KeyLayout layout = currentLayout();
    // Layout entries are keyed by the digit as a one-character string.
    String chars = layout == null ? null : layout.get(String.valueOf((char)keyCode));
    if (chars == null || chars.length() == 0) {
      insert((char)keyCode);
      return;
    }
    long now = System.currentTimeMillis();
    // caret > 0 guards the setCharAt at caret - 1 below.
    if (keyCode == tapKey && now - tapTime < TAP_TIME && caret == tapCaret && caret > 0) {
      // Wraps around: with three characters, index 2 goes back to 0.
      tapIndex = (tapIndex + 1) % chars.length();
      char c = chars.charAt(tapIndex);
      // A refused character still advances the index, so the next tap skips past it, while the
      // text stays the same.
      if (filter == null || !filter.isNonDialChar(c)) {
        text.setCharAt(caret - 1, c);
        changed();
      }
    } else {
      tapIndex = 0;
      // When nothing was typed, this press is not recorded as a tap.
      if (!insert(chars.charAt(0))) {
        return;
      }
    }
    tapKey = keyCode;
    tapTime = now;
    tapCaret = caret;
  }

  private KeyLayout currentLayout() {
    if (layouts.size() == 0) {
      return null;
    }
    if (org.landarix.Midlet.instance != null) {
      // The first result's string is compared with each layout's name. An unknown name, or no
      // Midlet, falls back to the first layout.
      Object[] result = org.landarix.Midlet.instance.processAction("c:layout");
      if (result != null && result.length > 0 && result[0] != null) {
        for (int i = 0; i < layouts.size(); ++i) {
          KeyLayout layout = (KeyLayout)layouts.elementAt(i);
          if (result[0].toString().equals(layout.getName())) {
            return layout;
          }
        }
      }
    }
    return (KeyLayout)layouts.elementAt(0);
  }

  private void changed() {
    fireNamedEvent("Text");
    repaint();
  }

  /** Square, one line high, so a form can use either side as a row height. */
  public Size getMinimumSize() {
    // Uses normalStyle's insets only, even when the field is active.
    Insets skin = getInsets();
    Insets in = normalStyle.getInsets();
    int h = getFont().getLineHeight() + skin.top + skin.bottom + in.top + in.bottom;
    return new Size(h, h);
  }

  protected void onPaint(Graphics g) {
    Rect r = getDrawBounds();
    boolean active = isActive();
    Border border = active ? selectedStyle : normalStyle;
    border.paint(g, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    g.setColor(getForegroundColor());
    Insets in = border.getInsets();
    int left = r.getX() + in.left;
    int top = r.getY() + in.top;
    int width = r.getWidth() - in.left - in.right;
    int height = r.getHeight() - in.top - in.bottom;
    if (width <= 0 || height <= 0) {
      return;
    }
    g.clipRect(left, top, width, height);
    Font font = getFont();
    int lineHeight = font.getLineHeight();
    boolean rtl = isRightToLeft();
    String s = text.toString();
    if (!multiline) {
      int caretX = font.stringWidth(s.substring(0, caret));
      // Keeps the caret inside the width. For example, caretX 150 with width 100 and scroll 0
      // gives scroll 51, so the caret is drawn at x 99.
      if (caretX - scroll > width - 1) {
        scroll = caretX - width + 1;
      } else if (caretX < scroll) {
        scroll = caretX;
      }
      int y = top + (height - lineHeight) / 2;
      drawLine(g, font, s, left, width, y, scroll, rtl);
      if (active) {
        drawCaret(g, left, width, y, lineHeight, caretX - scroll, rtl);
      }
      return;
    }
    int[] lines = font.breakLines(s, width, null);
    int count = lines.length / 2;
    int caretLine = 0;
    // The caret's line is the last one starting at or before the caret, so a caret at a break
    // belongs to the next line.
    while (caretLine + 1 < count && lines[2 * (caretLine + 1)] <= caret) {
      ++caretLine;
    }
    // At least one line is shown even when the height is less than a line.
    int shown = Math.max(1, height / lineHeight);
    if (caretLine < scroll) {
      scroll = caretLine;
    } else if (caretLine >= scroll + shown) {
      scroll = caretLine - shown + 1;
    }
    for (int i = scroll; i < count && i < scroll + shown; ++i) {
      int y = top + (i - scroll) * lineHeight;
      int start = lines[2 * i];
      drawLine(g, font, s.substring(start, lines[2 * i + 1]), left, width, y, 0, rtl);
      if (active && i == caretLine) {
        // The caret is clamped to the end of its line.
        int end = Math.min(caret, lines[2 * i + 1]);
        drawCaret(g, left, width, y, lineHeight, font.stringWidth(s.substring(start, end)), rtl);
      }
    }
  }

  private static void drawLine(Graphics g, Font font, String s, int left, int width, int y, int scroll, boolean rtl) {
    if (rtl) {
      // Right to left text is anchored at the right edge, and scroll shifts it rightwards.
      font.drawText(g, s, left + width + scroll, y, true);
    } else {
      font.drawText(g, s, left - scroll, y, false);
    }
  }

  private static void drawCaret(Graphics g, int left, int width, int y, int height, int offset, boolean rtl) {
    // Mirrored from the right edge. The -1 keeps an offset of 0 inside the clip.
    int x = rtl ? left + width - 1 - offset : left + offset;
    g.drawLine(x, y, x, y + height - 1);
  }
}

/*
 * Paints one text line inside a border taken from the style. Focus events 11 and 12 flip the
 * active flag, which picks the border and gates scrolling. update turns the tick count in phase
 * into the pixel offset that onPaint applies. The static accessors let the helper runnables read
 * and set that state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A ChoiceBox's text field; while focused, a text too long for it scrolls.
 */
public final class ChoiceField extends Component {
  private String text;
  private boolean active;
  private boolean toggled;
  /**
   * Pixels the text is shifted from its start edge: zero at rest, never more than the overflow.
   */
  private int offset;
  private int phase;
  private final RepeatingTask animator;
  private Border normalStyle;
  private Border selectedStyle;

  public ChoiceField() {
    animator = new RepeatingTask(new ToggleRunnable(this), 0, 150, true);
  }

  public final void setStyle(StyleMap style) {
    // Missing border entries fall back to Styles.NONE, so both borders are non-null after this
    // call.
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

  /**
   * Shows the focused look and starts the animator, or stops it with the text back at the start.
   */
  public final void setFocused(boolean focused) {
    if (focused && !active) {
      active = true;
      animator.start();
    } else if (!focused) {
      active = false;
      new ResetRunnable(this).run();
    }
    repaint();
  }

  public final void onEvent(int type, Object data) {
    if (type == 11) {
      setFocused(true);
    } else if (type == 12) {
      setFocused(false);
    }
  }

  public final String getText() {
    return text;
  }

  public final void setText(String text) {
    this.text = text;
    offset = 0;
    phase = 0;
    repaint();
  }

  public final Size getMinimumSize() {
    Insets skin = getInsets();
    Insets in = normalStyle.getInsets();
    int w = text == null ? 0 : getFont().stringWidth(text);
    return new Size(w + skin.left + skin.right + in.left + in.right,
        getFont().getLineHeight() + skin.top + skin.bottom + in.top + in.bottom);
  }

  protected final void onPaint(Graphics g) {
    Rect r = getDrawBounds();
    Border border = active ? selectedStyle : normalStyle;
    border.paint(g, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    g.setColor(getForegroundColor());
    if (text == null) {
      return;
    }
    Insets in = border.getInsets();
    int x = r.getX() + in.left;
    int w = r.getWidth() - in.left - in.right;
    int h = r.getHeight() - in.top - in.bottom;
    // The line is centred vertically in the room inside the border, and the clip keeps shifted
    // text off the border.
    int y = r.getY() + in.top + (h - getFont().getLineHeight()) / 2;
    g.clipRect(x, r.getY() + in.top, w, h);
    // Right to left, the text is anchored at the right edge and the offset pushes it rightwards.
    // Otherwise the offset pulls it leftwards.
    if (isRightToLeft()) {
      getFont().drawText(g, text, x + w + offset, y, true);
    } else {
      getFont().drawText(g, text, x - offset, y, false);
    }
  }

  static void setOffset(ChoiceField field, int offset) {
    field.offset = offset;
  }

  static void setPhase(ChoiceField field, int phase) {
    field.phase = phase;
  }

  static RepeatingTask getAnimator(ChoiceField field) {
    return field.animator;
  }

  static boolean hasFocus(ChoiceField field) {
    return field.active;
  }

  static boolean isToggled(ChoiceField field) {
    return field.toggled;
  }

  static void setToggled(ChoiceField field, boolean toggled) {
    field.toggled = toggled;
  }

  /**
   * One animator tick: after a pause of six ticks the text moves three pixels a tick until its end
   * shows, stays so for six ticks, and starts again.
   */
  static void update(ChoiceField field) {
    if (field.text == null) {
      return;
    }
    // over is how far the text is wider than the room inside the normal border. For example, 130
    // pixels of text in 100 of room gives 30.
    Insets in = field.normalStyle.getInsets();
    int over = field.getFont().stringWidth(field.text) - (field.getDrawBounds().getWidth() - in.left - in.right);
    if (!field.active || over <= 0) {
      field.offset = 0;
      return;
    }
    ++field.phase;
    // With over 30, phases up to 6 clamp to offset 0 and phase 16 reaches 30. Phases 17 to 22 stay
    // clamped at 30, and phase 23 gives 51, which passes 48 and restarts the cycle.
    int shift = (field.phase - 6) * 3;
    if (shift > over + 18) {
      field.phase = 0;
      shift = 0;
    }
    field.offset = Math.max(0, Math.min(shift, over));
    field.repaint();
  }
}

package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A key showing an icon tile or a text, with a pressed state and a down skin; a click dispatches an Event.
 */
public class KeyLabel extends Component {
  String text;
  TiledImage icons;
  int iconIndex;
  private Border downSkin;
  private Border iconSkin;
  private boolean pressed;

  public KeyLabel() {
    this((String)null);
  }

  public KeyLabel(String text) {
    this.text = text;
  }

  public KeyLabel(TiledImage icons, int index) {
    this.icons = icons;
    this.iconIndex = index;
  }

  /**
   * The down skin, painted while pressed or active, is the theme's SELECT-SELECTED when it has one.
   */
  public void setStyle(StyleMap style) {
    super.setStyle(style);
    // Only a theme with SELECT-SELECTED replaces the down skin; otherwise the earlier skin, or the
    // one from setDownSkin, stays.
    Border down = style.getBorder("SELECT-SELECTED");
    if (down != null) {
      downSkin = down;
    }
  }

  public final void setText(String text) {
    this.text = text;
    repaint();
  }

  public final String getLabel() {
    return text;
  }

  public final void setIcon(TiledImage icons, int index) {
    this.icons = icons;
    this.iconIndex = index;
    repaint();
  }

  public final void setIconSkin(Border iconSkin) {
    this.iconSkin = iconSkin;
    repaint();
  }

  public final void setDownSkin(Border downSkin) {
    this.downSkin = downSkin;
    repaint();
  }

  public final boolean isPressed() {
    return pressed;
  }

  private boolean hasIcon() {
    // A tile width of 0 counts as no icon, so the text is used.
    return icons != null && icons.getTileWidth() > 0;
  }

  /**
   * The icon tile, or else the text on one line, plus the skin's insets.
   */
  public Size getMinimumSize() {
    int w;
    int h;
    if (hasIcon()) {
      w = icons.getTileWidth();
      h = icons.getTileHeight();
      if (iconSkin != null) {
        Insets in = iconSkin.getInsets();
        w += in.left + in.right;
        h += in.top + in.bottom;
      }
    } else {
      // Two pixels of room on each side of a text.
      w = text == null ? 0 : getFont().stringWidth(text) + 4;
      h = getFont().getLineHeight();
    }
    // The key's own skin insets come on top. E.g. a 16x16 tile, an icon skin of 2 per side and a
    // key skin of 1 per side give 22x22.
    Insets in = getInsets();
    return new Size(w + in.left + in.right, h + in.top + in.bottom);
  }

  /** Drawn down: pressed, or holding the focus. */
  boolean isDown() {
    return pressed || isActive();
  }

  /** A click: the listeners get an Event. */
  void click() {
    dispatchEmptyEvent();
  }

  private void press() {
    // A second press fires no second State event.
    if (!pressed) {
      pressed = true;
      fireNamedEvent("State");
      repaint();
    }
  }

  private void release() {
    pressed = false;
    fireNamedEvent("State");
    repaint();
  }

  /**
   * Fire presses the focused key and its release clicks it.
   */
  public void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    // Disabled or hidden keys ignore fire.
    if (gameAction != Canvas.FIRE || !isEnabled() || !isVisible()) {
      return;
    }
    // Fire presses only the focused key, but its release clicks whichever key is pressed, even
    // after the focus moved.
    if (type == 1 && isFocused()) {
      press();
    } else if (type == 2 && pressed) {
      release();
      click();
    }
  }

  /**
   * The pointer presses (4) and releases (5) the key; a click (6) clicks it.
   */
  public void onPointerAction(int type, int x, int y, int count) {
    // A pointer release only ends the press; the click comes from event 6, so one tap is not
    // clicked twice.
    if (type == 4) {
      press();
    } else if (type == 5 && pressed) {
      release();
    } else if (type == 6) {
      click();
    }
  }

  protected void onPaint(Graphics g) {
    if (isDown()) {
      // Without a down skin, a one-pixel frame in the current colour marks the down state.
      if (downSkin != null) {
        downSkin.paint(g, 0, 0, getWidth(), getHeight());
        // The colour is set again after the skin paints, before the icon or the text.
        g.setColor(getForegroundColor());
      } else {
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      }
    }
    Rect r = getDrawBounds();
    if (hasIcon()) {
      int tw = icons.getTileWidth();
      int th = icons.getTileHeight();
      // The tile is centred in the draw bounds, and the icon skin is drawn around it out to its
      // insets.
      int x = r.getX() + (r.getWidth() - tw) / 2;
      int y = r.getY() + (r.getHeight() - th) / 2;
      if (iconSkin != null) {
        Insets in = iconSkin.getInsets();
        iconSkin.paint(g, x - in.left, y - in.top, tw + in.left + in.right, th + in.top + in.bottom);
        g.setColor(getForegroundColor());
      }
      icons.drawTile(g, iconIndex, x, y);
    } else if (text != null && text.length() > 0) {
      Font font = getFont();
      int x = r.getX() + (r.getWidth() - font.stringWidth(text)) / 2;
      // The text is centred both ways and drawn left to right, even in rtl.
      font.drawText(g, text, x, r.getY() + (r.getHeight() - font.getLineHeight()) / 2, false);
    }
  }
}

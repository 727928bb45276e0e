/*
 * Draws one list row and turns input into events: a fire release or a pointer click (6) dispatches
 * an empty Event, while a pointer press (4) only takes the focus. setStyle picks the LIST and
 * LIST-SELECTED borders, falling back to an empty margin, and onPaint chooses between them by
 * focus, then places the icon tile and the text inside that border's insets and the padding,
 * mirrored for right-to-left.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * One item of a ScrollList: an optional icon tile and a text; a click or fire dispatches an Event.
 */
public final class ListCell extends Component {
  private final String text;
  private int padding;
  private TiledImage image;
  private Border normalStyle;
  private Border selectedStyle;

  ListCell(String text) {
    this.text = text == null ? "" : text;
  }

  public final void setStyle(StyleMap style) {
    // getHeightFor and onPaint need setStyle to have run first, since until then both borders are
    // null.
    normalStyle = style.getBorder("LIST");
    if (normalStyle == null) {
      normalStyle = MarginBorder.EMPTY;
    }
    selectedStyle = style.getBorder("LIST-SELECTED");
    if (selectedStyle == null) {
      selectedStyle = MarginBorder.EMPTY;
    }
    super.setStyle(style);
  }

  public final void setPadding(int padding) {
    this.padding = padding;
  }

  public final void setImage(TiledImage image) {
    this.image = image;
  }

  /** The height for the given width: one line, or the icon if taller, plus padding and skin. */
  public final int getHeightFor(int width) {
    int h = getFont().getLineHeight();
    if (image != null) {
      h = Math.max(h, image.getTileHeight());
    }
    Insets in = normalStyle.getInsets();
    Insets skin = getInsets();
    // Adds the LIST border's insets and the component skin's insets, e.g. line height 12, padding
    // 2, border 1 and 1, skin 0 gives 12 + 4 + 2 = 18.
    return h + 2 * padding + in.top + in.bottom + skin.top + skin.bottom;
  }

  public final void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    if (type == 2 && gameAction == Canvas.FIRE) {
      dispatchEmptyEvent();
    }
  }

  public final void onPointerAction(int type, int x, int y, int count) {
    if (type == 4) {
      requestFocus();
    } else if (type == 6) {
      dispatchEmptyEvent();
    }
  }

  protected final void onPaint(Graphics g) {
    Rect r = getDrawBounds();
    Border border = isFocused() ? selectedStyle : normalStyle;
    border.paint(g, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    g.setColor(getForegroundColor());
    Insets in = border.getInsets();
    int x = r.getX() + in.left + padding;
    int right = r.getX() + r.getWidth() - in.right - padding;
    int h = r.getHeight() - in.top - in.bottom;
    boolean rtl = isRightToLeft();
    if (image != null) {
      int tw = image.getTileWidth();
      // Tile 0 is drawn at the left edge, or right-to-left ending at the right edge, centred in
      // the height inside the border.
      image.drawTile(g, 0, rtl ? right - tw : x, r.getY() + in.top + (h - image.getTileHeight()) / 2);
      if (rtl) {
        right -= tw + padding;
      } else {
        x += tw + padding;
      }
    }
    int y = r.getY() + in.top + (h - getFont().getLineHeight()) / 2;
    // The clip keeps a long text off the padding, border and icon; max(0, ...) keeps the clip
    // width from going negative.
    g.clipRect(x, r.getY(), Math.max(0, right - x), r.getHeight());
    // Right-to-left, drawText takes x as the text's right edge.
    getFont().drawText(g, text, rtl ? right : x, y, rtl);
  }
}

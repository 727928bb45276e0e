package unnamed;

/**
 * Popup menu.
 */
public abstract class Popup extends Component {
  /**
   * Creates a hidden, enabled popup.
   */
  public Popup() {
    // Popups start hidden, so nothing draws until showAt sets bounds and makes the popup visible.
    setVisible(false);
    setEnabled(true);
  }

  /**
   * Applies the theme's POPUP skin, falling back to the default skin.
   */
  public void setStyle(StyleMap theme) {
    Border style;
    if ((style = theme.getBorder("POPUP")) == null)
      style = Styles.defaultSkin;

    setSkin(style);

    super.setStyle(theme);
  }

  /**
   * Displays popup menu on specified location.
   * @param parent component the popup is shown for
   * @param x horizontal position relative to parent
   * @param y vertical position relative to parent
   */
  public void showAt(Component parent, int x, int y) {
    if (isEnabled())
      setFocusTarget(parent);

    int px = x;
    int py = y;

    Component popupParent = parent;

    // Walks up to the root and adds up the offsets. When the parent reads right to left, x is
    // mirrored from the parent's right edge.
    while (popupParent.getParent() != null) {
      if (popupParent.getParent().isRightToLeft())
        px += popupParent.getParent().getWidth() - popupParent.getX() - popupParent.getWidth();
      else
        px += popupParent.getX();

      py += popupParent.getY();

      popupParent = popupParent.getParent();
    }
    
    // Removing first keeps the popup from being added twice and puts it last among the root's
    // children.
    popupParent.removeChild(this);
    popupParent.addChild(this);

    int maxW = popupParent.getWidth();
    int maxH = popupParent.getHeight();

    Size size = getMinimumSize();

    int pw = size.getWidth();
    int ph = size.getHeight();

    // x ----------------
    if (px + pw > maxW)
      if (pw > maxW) {
        pw = maxW;
        px = 0;
      } else px = Math.max(0, px - (px + pw - maxW));

    // In a mirrored root, x is counted from the right edge. For example, maxW 240, pw 100 and px
    // 20 give 120.
    if (popupParent.isRightToLeft())
      px = maxW - pw - px;

    // y ----------------
    if (py + ph > maxH)
      if (ph > maxH) {
        ph = maxH;
        py = 0;
      } else py = Math.max(0, py - ph);

    setDirection(parent.getDirection());
    setBounds(px, py, pw, ph);
    setVisible(true);

    if (isEnabled())
      requestFocus();
  }

  /**
   * Removes the hidden popup from its parent and gives focus back.
   */
  public void onEvent(int event, Object data) {
    // Only event 10 with the popup hidden and still attached triggers the detach, so a second
    // event does nothing.
    if (10 == event &&
        !isVisible() && getParent() != null) {
      repaint();
      getParent().removeChild(this);
      if (isEnabled() && getFocusTarget() != null)
        // returns focus to the focus target.
        getFocusTarget().requestFocus();
    }
  }
}

package unnamed;

/**
 * The popup list a ChoiceBox opens: a ScrollList of the box's items.
 */
public final class ChoicePopup extends Popup {
  private final ChoiceBox box;
  private final ScrollList list;
  private ChoiceField owner;

  public ChoicePopup(ChoiceBox box) {
    this.box = box;
    list = new ScrollList();
    addChild(list);
  }

  static ScrollList getList(ChoicePopup popup) {
    return popup.list;
  }

  /** The field showing the box's choice. */
  public final void setOwner(ChoiceField owner) {
    this.owner = owner;
  }

  /**
   * The popup is at least as wide as the box it drops from, and 100 pixels tall.
   */
  public final Size getMinimumSize() {
    return new Size(box.getWidth(), 100);
  }

  public final void onEvent(int type, Object data) {
    super.onEvent(type, data);
    // Event 8 lays the popup out: the list fills the draw bounds, so it sits inside the popup's
    // skin.
    if (type == 8) {
      Rect r = getDrawBounds();
      list.setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    } else if (type == 11 && list.getFocusedChild() == null && list.getChildCount() > 0) {
      // The first item takes the focus, so the keys reach the list.
      list.getItem(0).select();
    }
  }
}

package unnamed;

/**
 * One of SlidingPane's two sliding slots: it holds one page and an optional arrow.
 */
public final class PageSlot extends Component {
  public Component arrow;
  private final SlidingPane pane;
  private Component page;

  public PageSlot(SlidingPane pane, Component arrow) {
    this.pane = pane;
    this.arrow = arrow;
    if (arrow != null) {
      addChild(arrow);
    }
  }

  /** The page held, or null; a page taken over by the other slot no longer counts. */
  private Component getPage() {
    return page != null && page.getParent() == this ? page : null;
  }

  /**
   * Holds the given page, laid out to this slot's size; given another PageSlot, swaps pages with
   * it instead.
   */
  public final void showPage(Component target) {
    // Given another slot, this swaps pages with it. Any other target, or null, is simply held.
    if (target instanceof PageSlot) {
      PageSlot other = (PageSlot)target;
      // Both pages are read first. Once this slot takes theirs, the other slot no longer counts
      // that page as its own, so its hold removes nothing.
      Component mine = getPage();
      Component theirs = other.getPage();
      hold(theirs);
      other.hold(mine);
    } else {
      hold(target);
    }
  }

  private void hold(Component target) {
    Component old = getPage();
    if (old != null && old != target) {
      removeChild(old);
    }
    page = target;
    if (target != null) {
      // Inserted at index 0, ahead of the arrow in the child list.
      insertChild(target, 0);
      target.setBounds(0, 0, getWidth(), getHeight());
    }
  }

  public final void onEvent(int type, Object data) {
    // Type 8 keeps the held page sized to the slot.
    if (type == 8 && getPage() != null) {
      page.setBounds(0, 0, getWidth(), getHeight());
    }
  }
}

/*
 * Listens for Focused events and scrolls its ScrollList just far enough to bring the newly focused
 * child cell fully into view.
 */
package unnamed;

/**
 * Scrolls a ScrollList so that the cell that takes the focus is in view.
 */
final class NavigatorListener implements NamedEventListener {
  private final ScrollList list;

  NavigatorListener(ScrollList list) {
    this.list = list;
  }

  public final void onNamedEvent(Object source, String eventName) {
    if (!"Focused".equals(eventName) || !(source instanceof Component)) {
      return;
    }
    Component cell = (Component)source;
    if (!cell.isFocused() || cell.getParent() != list) {
      return;
    }
    // Cell y is relative to the list: a cell at y -10 scrolls by 10; one ending 5 past the bottom
    // scrolls by -5.
    if (cell.getY() < 0) {
      ScrollList.scrollBy(list, -cell.getY());
    } else if (cell.getY() + cell.getHeight() > list.getHeight()) {
      ScrollList.scrollBy(list, list.getHeight() - cell.getY() - cell.getHeight());
    }
  }
}

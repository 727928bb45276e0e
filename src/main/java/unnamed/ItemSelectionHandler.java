package unnamed;

import org.landarix.Midlet;
import org.landarix.Paging;

/**
 * The chapter menu's handler of a chosen item: once the chapter has opened above the menu, the
 * menu closes, so that back from the chapter returns to the look-up view.
 */
public final class ItemSelectionHandler implements ClickListener {
  /**
   * owner is not kept.
   */
  public ItemSelectionHandler(MenuAction owner) {
  }

  public final void onClick(Event event) {
    Paging paging = Midlet.instance.getPaging();
    Component page = (Component)event.getSource();
    // The walk goes up to the menu's page, the ancestor whose parent is the Paging.
    while (page != null && page.getParent() != paging) {
      page = page.getParent();
    }

    // Only when a page did open above the menu.
    if (page != null && paging.getLastChild() != page) {
      // Removing the menu's page leaves the opened chapter on the stack above what lay under the
      // menu.
      paging.removeChild(page);
    }
  }
}

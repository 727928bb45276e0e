package unnamed;

import java.util.Enumeration;

/**
 * Turns a click on a ScrollList cell into the list's event, whose data is the cell's binding data.
 */
final class SelectionHandler implements ClickListener {
  private final ScrollList list;

  SelectionHandler(ScrollList list) {
    this.list = list;
  }

  public final void onClick(Event event) {
    for (Enumeration e = ScrollList.getItems(list).elements(); e.hasMoreElements(); ) {
      Binding binding = (Binding)e.nextElement();
      // Compares by identity. The first matching binding wins, and a click from a component with
      // no binding dispatches nothing.
      if (binding.component == event.getSource()) {
        event.setBinding(binding);
        list.dispatchEvent(event);
        return;
      }
    }
  }
}

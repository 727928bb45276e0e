/*
 * A scrolling list of Binding items, each of whose component is added as a child cell. On event 8
 * the cells are laid out either in one column or in a grid, and then the overlaid ScrollBar is
 * sized from the positions of the first and last cells. Scrolling moves every cell by the same
 * offset, limited so the content never leaves a gap at the top or bottom. Keys move the selection,
 * and pointer drags that start on a child are taken over by the list and turned into scroll steps.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import java.util.Enumeration;
import java.util.Vector;

final public class ScrollList extends Component {
  // List fields.
  private Vector items;
  private TiledImage icon;
  private int flags;

  // Scrolling settings.
  private int columns;
  private ScrollBar scrollIndicator;

  /**
   * Holds the child that got the press when it was not the list itself; later pointer events are
   * passed on to it.
   */
  private Component forwardTarget = null;
  /**
   * The y position of the last scroll step, so that each drag step moves only by the new movement.
   */
  private int dragStart;

  private NavigatorListener navigator = new NavigatorListener(this);
  private SelectionHandler selectionHandler = new SelectionHandler(this);
  private Border normalStyle = new MarginBorder(4, 4, 4, 4);
  private Border selectedStyle = new MarginBorder(4, 4, 4, 4);

  public ScrollList() {
    this(null, 42);
  }

  private ScrollList(TiledImage icon, int flags) {
    items = new Vector();
    setEnabled(true);

    // Scroll bar.
    scrollIndicator = new ScrollBar(1);
    addOverlay(scrollIndicator);
    this.icon = null;
    // Flags start at 42, which has bit 32 set (left and right keys move focus) and bit 16 clear
    // (grid layout).
    this.flags = 42;
  }

  /**
   * A missing "LIST" or "LIST-SELECTED" border falls back to MarginBorder.EMPTY, so neither field
   * is left null.
   */
  public final void setStyle(StyleMap styleMap) {
    normalStyle = styleMap.getBorder("LIST");
    if (normalStyle == null) {
      normalStyle = MarginBorder.EMPTY;
    }
    selectedStyle = styleMap.getBorder("LIST-SELECTED");
    if (selectedStyle == null) {
      selectedStyle = MarginBorder.EMPTY;
    }
    super.setStyle(styleMap);
  }

  /**
   * Sets flags to exactly 16 for one column, which also clears bit 32, so the left and right keys
   * stop moving focus. Each item is set up again, and the selected item is selected once more
   * after the relayout.
   */
  public final void setSingleColumn(int imageIndex) {
    if (flags != 16) {
      flags = 16;
      Enumeration list = items.elements();
      while (list.hasMoreElements()) {
        initItem((Binding)list.nextElement());
      }
      invalidate();
      if (getSelectedIndex() >= 0) {
        getFocusedItem().select();
      }
    }
  }

  public final void onEvent(int evtId, Object source) {
    if (evtId == 8) {
      Rect bounds = getDrawBounds();
      final int left = bounds.getX();
      final int top = bounds.getY();
      final int width = bounds.getWidth();
      final int height = bounds.getHeight();
      // With empty bounds the layout is skipped and the cells keep their old places.
      if (width <= 0 || height <= 0) {
        return;
      }
      // Fix the scrolling indicator size first, we need it.
      int scrollWidth = scrollIndicator.getMinimumSize().getWidth();
      scrollIndicator.setBounds(width - scrollWidth, top, scrollWidth, height);
      int calculatedWidth;
      if ((flags & 16) > 0) {
        calculatedWidth = width - scrollIndicator.getWidth();
      } else {
        if (icon == null) {
          calculatedWidth = 75;
        } else {
          calculatedWidth = 16 + icon.getTileWidth();
        }
        // Find our own number of columns.
        columns = Math.max(1, (width + 4) / calculatedWidth);
        calculatedWidth = width / columns;
      }

      // Let our in-children layout themselves.
      Enumeration children = getChildren();
      if (children != null) {
        if ((flags & 16) > 0) {
          // Vertically.
          int y = top;
          // In one column the cells stack from the top, each as tall as it reports for the width
          // minus 8.
          for (; children.hasMoreElements(); ) {
            ListCell item = (ListCell)children.nextElement();
            int height2 = item.getHeightFor(width - 8);
            item.setBounds(left, y, calculatedWidth, height2);
            y += item.getHeight();
          }
        } else {
          // Horizontally.
          int index = 0;
          for (; children.hasMoreElements(); index++) {
            ListCell item = (ListCell)children.nextElement();
            int itemHeight = item.getHeightFor(getWidth() - 8);
            // Cell n goes to column n % columns and row n / columns. For example, index 4 with 3
            // columns lands in column 1, row 1, and the row's y is that row number times the
            // cell's own height.
            item.setBounds(left + (index % columns) * calculatedWidth,
                top + itemHeight * (index / columns),
                calculatedWidth,
                itemHeight);
          }
        }
      }
      updateScrollIndicator();
      repaint();
    }
  }

  // Update the scroll bar indicator.
  private void updateScrollIndicator() {
    if (items.size() == 0) {
      scrollIndicator.setVisible(false);
      return;
    }
    Binding first = getItem(0);
    Binding last = getItem(items.size() - 1);
    // Find the range and the current position of the scroll bar.
    int from = -first.component.getY();
    int to = from + (last.component.getY() + last.component.getHeight());
    if (to > getHeight()) {
      scrollIndicator.setVisible(true);
      scrollIndicator.setRange(-getItem(0).component.getBounds().getY(),
          getHeight(), to);
    } else {
      scrollIndicator.setVisible(false);
    }
  }

  public final void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    // The list ignores keys while it is inactive or empty.
    if (!isActive() || items.size() == 0) {
      return;
    }
    switch (type) {
      case 1:
      case 3:
        {
          switch (gameAction) {
            // The negative codes -1 to -4 are handled the same as UP, DOWN, LEFT and RIGHT.
            case -2:
            case Canvas.DOWN:
              {
                if ((flags & 16) > 0) {
                  focusNext();
                  return;
                }
                // In the grid, down moves one row and stops at the last item: index 4 with 3
                // columns goes to 7. With no selection, the index starts at -1, so it goes to
                // columns-1.
                int nextIndex = getSelectedIndex() + columns;
                getItem(Math.min(nextIndex, items.size() - 1)).select();
                return;
              }
            case -1:
            case Canvas.UP:
              {
                if ((flags & 16) > 0) {
                  focusPrevious();
                  return;
                }
                // Up moves one row and stops at index 0.
                getItem(Math.max(getSelectedIndex() - columns, 0)).select();
                return;
              }
            case -3:
            case Canvas.LEFT:
              {
                // Left and right act only with flag 32. Their direction flips with
                // isRightToLeft().
                if ((flags & 32) > 0) {
                  if (isRightToLeft()) {
                    focusNext();
                  } else {
                    focusPrevious();
                  }
                }
                return;
              }
            case -4:
            case Canvas.RIGHT:
              {
                if ((flags & 32) > 0) {
                  if (isRightToLeft()) {
                    focusPrevious();
                  } else {
                    focusNext();
                  }
                }
                return;
              }
          }
        }
    }
  }

  // Scrolls the content, n pixels vertically.
  private void scrollContent(int pixels) {
    // Restrict bounds to the content, we don't wanna scroll past the page
    // sides.
    // First get the top boundary.
    int topBoundary = getItem(0).component.getBounds().getY() + pixels;
    // When the move would open a gap above the first cell, pixels is cut so that the cell lands at
    // 0. For example, a first cell at -20 with pixels 50 gives 20.
    if (topBoundary > 0) {
      pixels = -getItem(0).component.getBounds().getY();
    }
    // Then the bottom.
    Rect lastItemBounds = getItem(items.size() - 1).component.getBounds();
    int bottomBoundary = lastItemBounds.getY() + lastItemBounds.getHeight();
    // The same limit applies at the bottom, so the last cell's bottom edge never rises above the
    // list's height. This check runs after the top one and may replace its result.
    if (bottomBoundary + pixels < getHeight()) {
      pixels = -lastItemBounds.getY() - lastItemBounds.getHeight()
          + getHeight();
    }
    // When the limited move is zero, the cells and the bar are left alone.
    if (pixels == 0) {
      return;
    }
    Enumeration list = items.elements();
    while (list.hasMoreElements()) {
      Binding binding = (Binding)list.nextElement();
      binding.component.setBounds(binding.component.getBounds().getX(),
          binding.component.getBounds().getY() + pixels,
          binding.component.getBounds().getWidth(),
          binding.component.getBounds().getHeight());
    }
    updateScrollIndicator();
  }

  public final void onPointerAction(int type, int x, int y, int count) {
    switch (type) {
      case 4:
        invalidate();
        break;
      case 5:{
          break;
        }
      case 7:{
          // Movement of 3 pixels or less is ignored. Scrolling happens only while the bar is
          // visible, which means the content is taller than the list.
          if (Math.abs(dragStart - y) > 3) {
            if (scrollIndicator.isVisible()) {
              scrollContent(y - dragStart);
              dragStart = y;
            }
          }
          break;
        }
    }
  }

  public final void handlePointerEvent(int eventType,
        int x,
        int y,
        long timestamp,
        DragState drag) {
    super.handlePointerEvent(eventType, x, y, timestamp, drag);
    // On a press (event 4) that landed on a child, the list records that child and calls
    // drag.begin so it tracks the drag itself. Every later event then goes on to the child as
    // well.
    if (eventType == 4) {
      if (equals(drag.target)) {
        forwardTarget = null;
      } else {
        forwardTarget = drag.target;
        dragStart = drag.startY;
        drag.begin(this, drag.startX, drag.startY);
      }
    } else if (forwardTarget != null) {
      forwardTarget.handlePointerEvent(eventType, x, y, timestamp, drag);
    }
  }

  public final void addItem(Binding binding) {
    items.addElement(binding);
    addChild(binding.component);
    initItem(binding);
    invalidate();
  }

  private void initItem(Binding binding) {
    binding.component.setPadding(4);
    binding.component.setImage(icon);
    binding.component.addListener(navigator);
    binding.component.addListener(selectionHandler);
  }

  /**
   * Removing an item's component also removes its Binding, and a null argument throws an
   * exception.
   */
  public final boolean removeChild(Component component) {
    if (component == null) {
      throw new IllegalArgumentException("null");
    }
    Enumeration list = items.elements();
    while (list.hasMoreElements()) {
      Binding container = (Binding)list.nextElement();
      if (container.component.equals(component)) {
        items.removeElement(container);
        boolean result = super.removeChild(container.component);
        invalidate();
        return result;
      }
    }
    return super.removeChild(component);
  }

  public final Binding getItem(int index) {
    return (Binding)items.elementAt(index);
  }

  private Binding getFocusedItem() {
    Enumeration list = items.elements();
    while (list.hasMoreElements()) {
      Binding container = (Binding)list.nextElement();
      if (container.isSelected()) {
        return container;
      }
    }
    return null;
  }

  /**
   * Returns -1 when no item is selected. Callers that add or subtract a row from this value depend
   * on it.
   */
  private int getSelectedIndex() {
    Binding item = getFocusedItem();
    if (item == null) {
      return -1;
    }
    return items.indexOf(item);
  }

  static void scrollBy(ScrollList list, int pixels) {
    list.scrollContent(pixels);
  }

  static Vector getItems(ScrollList list) {
    return list.items;
  }
}

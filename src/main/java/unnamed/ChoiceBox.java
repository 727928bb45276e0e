/*
 * A drop-down selector made of a text field and a button to its right. Items are stored as objects
 * and shown by their toString() text. A fire key press on the box, or a press of the button
 * through ChoiceListener, opens a ChoicePopup filled with the items. The box keeps that popup
 * until clearPopup empties the reference, and only then can another open. The shown selection is
 * matched back to an item by comparing text.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import java.util.Enumeration;
import java.util.Vector;

final public class ChoiceBox extends Component {
  // Drop down information.
  private Vector items;

  // Child components.
  private ChoiceField selectedLabel;
  private KeyLabel dropButton;

  // Popup data.
  private ChoicePopup popup;

  public ChoiceBox() {
    items = new Vector();
    selectedLabel = new ChoiceField();
    dropButton = new KeyLabel();
    popup = null;

    setEnabled(true);
    selectedLabel.setFocused(false);
    try {
      TiledImage iconRef = new TiledImage("/res/down.png");
      dropButton.setIcon(iconRef, 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    dropButton.addListener(new ChoiceListener(this));
    dropButton.setEnabled(false);
    addChild(selectedLabel);
    addChild(dropButton);
  }

  /**
   * Width adds the two parts because they sit side by side, and height is the taller of the two.
   */
  public final Size getMinimumSize() {
    Size labelSize = selectedLabel.getMinimumSize();
    Size buttonSize = dropButton.getMinimumSize();
    return new Size(labelSize.getWidth() + buttonSize.getWidth(),
        Math.max(labelSize.getHeight(), buttonSize.getHeight()));
  }

  /**
   * Opens the popup only on a press of fire.
   */
  public final void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
    // Open popup on fire event.
    if (type == 1 && gameAction == Canvas.FIRE) {
      openPopup();
    }
  }

  public final void onEvent(int evtId, Object source) {
    // Event 8 lays out the parts: the button is a square as tall as the bounds and the field takes
    // the rest of the width. For example, 120x20 bounds give a 100-wide field and a 20x20 button
    // at x+100.
    if (evtId == 8) {
      Rect bounds = getDrawBounds();
      selectedLabel.setBounds(bounds.getX(), bounds.getY(),
          bounds.getWidth() - bounds.getHeight(), bounds.getHeight());
      dropButton.setBounds(
          selectedLabel.getX() + selectedLabel.getWidth(), selectedLabel.getY(),
          bounds.getHeight(), bounds.getHeight());
    } else if (evtId == 11 || evtId == 12) {
      // The field shows the box's focus.
      selectedLabel.setFocused(evtId == 11);
    }
  }

  public final int getItemCount() {
    return items.size();
  }

  public final void addItem(Object item) {
    items.addElement(item);
  }

  /**
   * Only the item's text is stored in the field. openPopup later finds the item by that text, so
   * two items with equal strings resolve to the first of them.
   */
  public final void selectItem(int index) {
    if (index >= 0 && index < items.size()) {
      selectedLabel.setText(items.elementAt(index).toString());
      repaint();
    } else {
      throw new IllegalArgumentException(
        "Index is out of range: " + items.size() + " < " + index);
    }
  }

  private void openPopup() {
    // Nothing happens while a popup is already open or when there are no items.
    if (popup == null && items.size() > 0) {
      popup = new ChoicePopup(this);

      // Add elements.
      for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
        Object item = e.nextElement();
        // ID is unimportant for this list.
        ChoicePopup.getList(popup).addItem(new Binding(-1, item.toString(), item));
      }
      ChoicePopup.getList(popup).addListener(new ChoiceSelector(this));
      popup.showAt(this, 0, getHeight());
      // Width follows the box and height is fixed at 100.
      popup.setSize(getWidth(), 100);
      popup.setOwner(selectedLabel);
      // Selects the first list entry whose text equals the field's. Index i maps straight to the
      // list because the entries were added in item order.
      if (selectedLabel.getText() != null) {
        for (int i = 0; i < items.size(); i++) {
          Object item = items.elementAt(i);
          if (item.toString().equals(selectedLabel.getText())) {
            ChoicePopup.getList(popup).getItem(i).select();
            break;
          }
        }
      }
    }
  }

  static ChoicePopup getPopup(ChoiceBox box) {
    return box.popup;
  }

  /**
   * Clears the box's popup reference and returns null; the popup argument is not read.
   */
  static ChoicePopup clearPopup(ChoiceBox box, ChoicePopup popup) {
    box.popup = null;
    return null;
  }

  static ChoiceField getSelectedLabel(ChoiceBox box) {
    return box.selectedLabel;
  }

  static Vector getItems(ChoiceBox box) {
    return box.items;
  }

  static void showPopup(ChoiceBox box) {
    box.openPopup();
  }
}

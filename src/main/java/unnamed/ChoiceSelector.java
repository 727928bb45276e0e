package unnamed;

/**
 * Closes a ChoiceBox's popup on a choice, shows the item and dispatches it as the box's event data.
 */
final class ChoiceSelector implements ClickListener {
  private final ChoiceBox box;

  ChoiceSelector(ChoiceBox box) {
    this.box = box;
  }

  public final void onClick(Event event) {
    Object item = event.getData();
    ChoicePopup popup = ChoiceBox.getPopup(box);
    // The box drops its popup before it is hidden; a null popup is only skipped.
    ChoiceBox.clearPopup(box, popup);
    if (popup != null) {
      popup.setVisible(false);
    }
    // A click with no item only closes the popup; the label and the value stay as they were.
    if (item != null) {
      ChoiceBox.getSelectedLabel(box).setText(item.toString());
      box.dispatchValue(item);
    }
  }
}

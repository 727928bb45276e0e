package unnamed;

/**
 * Opens a ChoiceBox's popup when its drop button is clicked.
 */
final class ChoiceListener implements ClickListener {
  private final ChoiceBox box;

  ChoiceListener(ChoiceBox box) {
    this.box = box;
  }

  /**
   * Any click on the drop button opens the box's popup; the event itself is not read.
   */
  public final void onClick(Event event) {
    ChoiceBox.showPopup(box);
  }
}

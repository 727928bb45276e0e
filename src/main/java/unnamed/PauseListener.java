package unnamed;

/**
 * Shows the next page of a ScrollPane2 when the SliderPanel arrow drawn as "next" is clicked.
 */
final class PauseListener implements ClickListener {
  private final SliderPanel panel;
  private final ScrollPane2 pane;

  PauseListener(SliderPanel panel, ScrollPane2 pane) {
    this.panel = panel;
    this.pane = pane;
  }

  public final void onClick(Event event) {
    pane.scrollNext();
  }
}

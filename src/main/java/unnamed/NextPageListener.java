package unnamed;

/**
 * Shows the next page of a SlidingPane when the SliderPanel arrow drawn as "next" is clicked.
 */
final class NextPageListener implements ClickListener {
  private final SliderPanel panel;
  private final SlidingPane pane;

  NextPageListener(SliderPanel panel, SlidingPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  /**
   * Every click, whatever the event, moves the pane to its next page.
   */
  public final void onClick(Event event) {
    pane.scrollNext();
  }
}

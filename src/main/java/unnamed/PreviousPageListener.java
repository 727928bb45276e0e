package unnamed;

/**
 * Shows the previous page of a SlidingPane when the SliderPanel arrow drawn as "previous" is
 * clicked.
 */
final class PreviousPageListener implements ClickListener {
  private final SliderPanel panel;
  private final SlidingPane pane;

  PreviousPageListener(SliderPanel panel, SlidingPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  /**
   * Every click, whatever the event, moves the pane to its previous page.
   */
  public final void onClick(Event event) {
    pane.scrollPrev();
  }
}

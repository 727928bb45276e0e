package unnamed;

/**
 * Shows the previous page of a ScrollPane2 when the SliderPanel arrow drawn as "previous" is clicked.
 */
final class ResumeListener implements ClickListener {
  private final SliderPanel panel;
  private final ScrollPane2 pane;

  ResumeListener(SliderPanel panel, ScrollPane2 pane) {
    this.panel = panel;
    this.pane = pane;
  }

  public final void onClick(Event event) {
    pane.scrollPrev();
  }
}

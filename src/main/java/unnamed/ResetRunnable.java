package unnamed;

final class ResetRunnable implements Runnable {
  private final ChoiceField panel;

  ResetRunnable(ChoiceField panel) {
    this.panel = panel;
  }

  /**
   * Zeroes offset and phase before the animator stops, so it halts at the start position.
   */
  public final void run() {
    ChoiceField.setOffset(panel, 0);
    ChoiceField.setPhase(panel, 0);
    ChoiceField.getAnimator(panel).setRunning(false);
  }
}

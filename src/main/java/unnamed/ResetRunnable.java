/*
 * Sets a ChoiceField's offset and phase back to zero and stops its animator.
 */
package unnamed;

final class ResetRunnable implements Runnable {
  private final ChoiceField field;

  ResetRunnable(ChoiceField field) {
    this.field = field;
  }

  public final void run() {
    ChoiceField.setOffset(field, 0);
    ChoiceField.setPhase(field, 0);
    ChoiceField.getAnimator(field).setRunning(false);
  }
}

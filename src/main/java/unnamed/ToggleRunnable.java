/*
 * Flips the field's toggled flag and updates it when the field has focus or is already toggled.
 */
package unnamed;

final class ToggleRunnable implements Runnable {
  private final ChoiceField field;

  ToggleRunnable(ChoiceField field) {
    this.field = field;
  }

  public final void run() {
    if (ChoiceField.hasFocus(field) | ChoiceField.isToggled(field)) {
      ChoiceField.setToggled(field, !ChoiceField.isToggled(field));
      ChoiceField.update(field);
    }
  }
}

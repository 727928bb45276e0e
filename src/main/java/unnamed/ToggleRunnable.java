package unnamed;

final class ToggleRunnable implements Runnable {
  private final ChoiceField panel;

  ToggleRunnable(ChoiceField panel) {
    this.panel = panel;
  }

  public final void run() {
    // The non-short-circuit | evaluates both calls. It toggles when focused, or when already
    // toggled so the state can be turned off.
    if (ChoiceField.hasFocus(panel) | ChoiceField.isToggled(panel)) {
      ChoiceField.setToggled(panel, !ChoiceField.isToggled(panel));
      ChoiceField.update(panel);
    }
  }
}

package unnamed;

import java.util.TimerTask;

/**
 * Repeats a held RepeatingKey's current character: each run sends it again as a press.
 */
final class RepeatTask extends TimerTask {
  private final RepeatingKey key;

  RepeatTask(RepeatingKey key) {
    this.key = key;
  }

  public final void run() {
    // Stops itself once the key is up. Otherwise it resends the current frame as a press.
    if (!key.isPressed()) {
      cancel();
      return;
    }
    key.notifyKeyCode(1, RepeatingKey.getCurrentFrame(key));
  }
}

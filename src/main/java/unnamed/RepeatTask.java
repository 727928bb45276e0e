package unnamed;

import java.util.TimerTask;

/**
 * Repeats a held RepeatKeyHandler's current character: each run sends it again as a press.
 */
final class RepeatTask extends TimerTask {
  private final RepeatKeyHandler key;

  RepeatTask(RepeatKeyHandler key) {
    this.key = key;
  }

  public final void run() {
    if (!key.isPressed()) {
      cancel();
      return;
    }
    key.notifyKeyCode(1, RepeatKeyHandler.getCurrentFrame(key));
  }
}

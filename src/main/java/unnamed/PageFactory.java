package unnamed;

import org.landarix.CharCounterScreen;
import org.landarix.MessageContent;

/**
 * Makes the message form page, with its counter, for a text to send.
 */
public final class PageFactory {
  /**
   * Each call makes a new counter screen for the given message content.
   */
  public final Component create(MessageContent source) {
    return new CharCounterScreen(source);
  }
}

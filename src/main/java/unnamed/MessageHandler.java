package unnamed;

import javax.wireless.messaging.TextMessage;

/**
 * Receives the text messages that an SmsListener takes in.
 */
public interface MessageHandler {
  /**
   * Receives one text message taken in by the listener.
   */
  public void onTextMessage(TextMessage message);
}

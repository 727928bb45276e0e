package unnamed;

import java.io.InterruptedIOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message (setText) to a number (setNumber) on its own thread and reports the
 * outcome to its TransferListener: onSent when sent, onInterrupted when interrupted, onFailed on
 * other failures.
 */
public final class TransferRequest extends Thread {
  private String number;
  private String text;
  private TransferListener listener;

  public final void setNumber(String number) {
    this.number = number;
  }

  public final void setText(String text) {
    this.text = text;
  }

  public final void setListener(TransferListener listener) {
    this.listener = listener;
  }

  public final void run() {
    // 0 = sent, 1 = interrupted, 2 = failed
    int outcome = 0;
    MessageConnection conn = null;
    try {
      // The number goes into the address unchanged, so it must be set before start.
      conn = (MessageConnection)Connector.open("sms://" + number);
      TextMessage message = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setPayloadText(text);
      conn.send(message);
    } catch (InterruptedIOException ie) {
      outcome = 1;
    } catch (Exception e) {
      e.printStackTrace();
      outcome = 2;
    } finally {
      if (conn != null) {
        try {
          // A close error is ignored, so it cannot change the outcome.
          conn.close();
        } catch (Exception e) {
        }
      }
    }

    // The listener is called only after the connection is closed.
    if (listener == null)
      return;

    if (outcome == 0)
      listener.onSent();
    else if (outcome == 1)
      listener.onInterrupted();
    else
      listener.onFailed();
  }
}

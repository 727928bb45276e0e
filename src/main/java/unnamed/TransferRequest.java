package unnamed;

import java.io.InterruptedIOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message (setSecond) to a number (setFirst) on its own thread and reports the
 * outcome to its Lifecycle: onStart when sent, onPause when interrupted, onStop on other failures.
 */
public final class TransferRequest extends Thread {
  private String number;
  private String text;
  private Lifecycle listener;

  public final void setFirst(String number) {
    this.number = number;
  }

  public final void setSecond(String text) {
    this.text = text;
  }

  public final void setListener(Lifecycle listener) {
    this.listener = listener;
  }

  public final void run() {
    // 0 = sent, 1 = interrupted, 2 = failed
    int outcome = 0;
    MessageConnection conn = null;
    try {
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
          conn.close();
        } catch (Exception e) {
        }
      }
    }

    if (listener == null)
      return;

    if (outcome == 0)
      listener.onStart();
    else if (outcome == 1)
      listener.onPause();
    else
      listener.onStop();
  }
}

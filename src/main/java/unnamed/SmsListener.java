package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

/**
 * Receives text SMS on one port and hands each to the handler on a single worker thread.
 */
final public class SmsListener implements Runnable, MessageListener {
  private int port;
  private boolean closing;
  private MessageHandler handler = null;
  private Thread worker = null;
  private boolean running = true;

  public SmsListener(int port) {
    this(port, false);
  }

  private SmsListener(int port, boolean closing) {
    this.port = port;
    // closing is always false, whatever argument is passed.
    this.closing = false;
  }

  public final synchronized void startListening() {
    // Only one worker runs at a time; run() resets it when it ends, so a later call starts anew.
    if (worker == null) {
      worker = new Thread(this);
      worker.start();
    }
  }

  /**
   * The worker's receive loop does the reading. This callback only makes sure it is running.
   */
  public final void notifyIncomingMessage(MessageConnection conn) {
    startListening();
  }

  public final void run() {
    running = true;
    MessageConnection conn = null;
    try {
      conn = (MessageConnection)
          Connector.open("sms://:" + port);
      conn.setMessageListener(this);
      do {
        // Blocks until a message arrives. The loop has no exit from the shown code other than an
        // exception.
        Message msg = conn.receive();
        if (msg instanceof TextMessage) {
          TextMessage txm = (TextMessage)msg;
          // Messages that arrive while no handler is set are dropped.
          if (handler != null) {
            handler.onTextMessage(txm);
          }
        }
      } while (running && !closing);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (conn != null) {
      try {
        conn.close();
      } catch (Exception err) {
        err.printStackTrace();
      }
    }
    // A connection that failed after it was opened is opened again by a new worker; one that could
    // not be opened waits for the next startListening().
    worker = null;
    if (conn != null && running && !closing) {
      startListening();
    }
  }


  public final void setHandler(MessageHandler handler) {
    this.handler = handler;
  }
}

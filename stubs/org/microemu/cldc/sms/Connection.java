package org.microemu.cldc.sms;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * The SMS network stand-in for MicroEmulator; it is not part of the program. MicroEmulator opens
 * sms:// URLs with the class org.microemu.cldc.sms.Connection; this one comes ahead of the
 * do-nothing class of the same name in microemu-jsr-120 and does real work on a folder, the system
 * property sms.folder (default target/sms):
 * <ul>
 * <li>"sms://[+]digits[:port]" is a client connection: send(msg) writes the file
 * out/&lt;time&gt;-&lt;counter&gt;.txt, UTF-8, holding the address (without "sms://") on the first
 * line, then the text, then a line break. A message address that is not [+]digits[:port] (with or
 * without "sms://") is refused by send with an IOException.</li>
 * <li>"sms://:port" is a server connection: files put in in/&lt;port&gt;/ are received oldest first
 * (by last-modified time, then name) and deleted once delivered. One final line break of the file
 * is dropped; then the first line is the sender's address and the rest the text; a file without a
 * line break is all text, with the address "". Empty files are left alone (still being written).
 * receive() polls every 100 ms until a file comes and throws an IOException once the connection
 * is closed; a message listener is told once for each file that comes.</li>
 * </ul>
 */
public class Connection implements MessageConnection, ClosedConnection {
  private static final long POLL_MILLIS = 100;
  private static int counter;

  private final File folder;
  /** The client's address ("[+]digits[:port]" as given), or null for a server connection. */
  private final String address;
  /** The server's folder in/&lt;port&gt;, or null for a client connection. */
  private final File inbox;
  private volatile boolean closed;
  private volatile MessageListener listener;
  private Thread poller;

  /** The instance MicroEmulator makes to call open on. */
  public Connection() {
    this(null, null, null);
  }

  private Connection(File folder, String address, File inbox) {
    this.folder = folder;
    this.address = address;
    this.inbox = inbox;
  }

  public javax.microedition.io.Connection open(String name) throws IOException {
    File folder = new File(System.getProperty("sms.folder", "target/sms"));
    String rest = stripScheme(name);
    if (!rest.startsWith(":")) {
      return new Connection(folder, rest, null);
    }
    if (!rest.matches(":\\d+")) {
      throw new IOException("not an SMS server URL: " + name);
    }
    File inbox = new File(folder, "in" + File.separator + rest.substring(1));
    inbox.mkdirs();
    return new Connection(folder, null, inbox);
  }

  public Message newMessage(String type) {
    return newMessage(type, address == null ? null : "sms://" + address);
  }

  public Message newMessage(String type, String address) {
    // This stub makes only text messages and refuses any other type with IllegalArgumentException,
    // though JSR 120 also defines binary messages.
    if (!TEXT_MESSAGE.equals(type)) {
      throw new IllegalArgumentException("only text messages: " + type);
    }
    return new TextMessageImpl(address, null, null);
  }

  public int numberOfSegments(Message msg) {
    String text = ((TextMessage) msg).getPayloadText();
    // Each full 160 characters adds a segment here, so 160 characters count as 2; an SMS holds 160
    // GSM characters in one segment, and the count there depends on the encoding.
    return (text == null ? 0 : text.length()) / 160 + 1;
  }

  public void send(Message msg) throws IOException {
    if (closed) {
      throw new IOException("SMS connection closed");
    }
    if (!(msg instanceof TextMessage)) {
      throw new IllegalArgumentException("only text messages");
    }
    String to = msg.getAddress() == null ? "" : stripScheme(msg.getAddress());
    if (!to.matches("\\+?\\d+(:\\d+)?")) {
      throw new IOException("not an SMS address: " + msg.getAddress());
    }
    String text = ((TextMessage) msg).getPayloadText();
    File out = new File(folder, "out");
    out.mkdirs();
    String name = String.format("%d-%06d", System.currentTimeMillis(), nextNumber());
    File part = new File(out, name + ".tmp");
    Files.write(part.toPath(),
        (to + "\n" + (text == null ? "" : text) + "\n").getBytes(StandardCharsets.UTF_8));
    Files.move(part.toPath(), new File(out, name + ".txt").toPath(),
        StandardCopyOption.ATOMIC_MOVE);
  }

  public Message receive() throws IOException {
    if (inbox == null) {
      throw new IOException("not an SMS server connection");
    }
    while (!closed) {
      for (File file : waiting()) {
        long time = file.lastModified();
        byte[] bytes;
        try {
          bytes = Files.readAllBytes(file.toPath());
          Files.delete(file.toPath());
        } catch (NoSuchFileException taken) {
          continue;
        }
        return parse(new String(bytes, StandardCharsets.UTF_8), time);
      }
      try {
        Thread.sleep(POLL_MILLIS);
      } catch (InterruptedException e) {
        throw new InterruptedIOException("SMS receive interrupted");
      }
    }
    throw new IOException("SMS connection closed");
  }

  public synchronized void setMessageListener(MessageListener l) throws IOException {
    if (closed) {
      throw new IOException("SMS connection closed");
    }
    if (inbox == null) {
      throw new IOException("not an SMS server connection");
    }
    listener = l;
    if (l != null && poller == null) {
      poller = new Thread(this::poll, "SMS listener " + inbox.getName());
      poller.setDaemon(true);
      poller.start();
    }
  }

  public void close() {
    closed = true;
  }

  /** Tells the listener once for each file that comes, until closed or the listener is null. */
  private void poll() {
    Set<String> told = new HashSet<>();
    while (true) {
      MessageListener l;
      synchronized (this) {
        if (closed || listener == null) {
          poller = null;
          return;
        }
        l = listener;
      }
      Set<String> now = new HashSet<>();
      for (File file : waiting()) {
        now.add(file.getName());
      }
      told.retainAll(now);
      for (String name : now) {
        if (told.add(name)) {
          l.notifyIncomingMessage(this);
        }
      }
      try {
        Thread.sleep(POLL_MILLIS);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** The non-empty files in the inbox, oldest first (last-modified time, then name). */
  private File[] waiting() {
    File[] files = inbox.listFiles(f -> f.isFile() && f.length() > 0);
    if (files == null) {
      return new File[0];
    }
    Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
        ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
    return files;
  }

  private static TextMessageImpl parse(String s, long time) {
    if (s.endsWith("\n")) {
      s = s.substring(0, s.length() - (s.endsWith("\r\n") ? 2 : 1));
    }
    int eol = s.indexOf('\n');
    String from = eol < 0 ? "" : s.substring(0, eol);
    if (from.endsWith("\r")) {
      from = from.substring(0, from.length() - 1);
    }
    return new TextMessageImpl(from, s.substring(eol + 1), new Date(time));
  }

  private static String stripScheme(String url) {
    return url.startsWith("sms://") ? url.substring("sms://".length()) : url;
  }

  private static synchronized int nextNumber() {
    return ++counter;
  }
}

package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

/**
 * A text message of the SMS network stand-in (see Connection): an address, a text and, for a
 * received message, the time its file was last modified. Emulator-side, not part of the program.
 */
final class TextMessageImpl implements TextMessage {
  private String address;
  private String text;
  private final Date timestamp;

  TextMessageImpl(String address, String text, Date timestamp) {
    this.address = address;
    this.text = text;
    this.timestamp = timestamp;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  /** The time of a received message; null for a message made to be sent. */
  public Date getTimestamp() {
    return timestamp;
  }

  public String getPayloadText() {
    return text;
  }

  public void setPayloadText(String text) {
    this.text = text;
  }
}

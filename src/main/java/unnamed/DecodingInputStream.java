package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes two bytes as one, returning the value.
 */
final public class DecodingInputStream extends StreamFilter {
  // The source stream (only one)
  private InputStream source;

  public DecodingInputStream() {
    this(null);
  }

  public DecodingInputStream(InputStream source) {
    super(source);
  }

  public final StreamFilter wrap(InputStream source) {
    super.wrap(source);
    this.source = source;
    return this;
  }

  /**
   * Two source bytes give one output byte: 9 available gives 4.
   */
  public final int available() throws IOException {
    // Shifts because we consume two bytes, but return one.
    return super.available() >> 1;
  }

  /**
   * Combines a byte pair into one byte. A missing second byte ends the stream, and the odd byte is
   * dropped.
   */
  public final int read() throws IOException {
    int head = source.read();
    if (head == -1) {
      return -1;
    }
    int tail = source.read();
    if (tail == -1) {
      return -1;
    }
    // Output formula.
    int k = (tail << 8) | (head & 23187);
    int result = ((k) & 3)
        | ((k >> 2) & 4)
        | ((k >> 4) & 8)
        | ((k >> 5) & 16)
        | ((k >> 6) & 96)
        | ((k >> 7) & 128);
    return result & 255;
  }
}

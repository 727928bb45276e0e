package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the characters of a UTF-8 stream one at a time, -1 at the end.
 */
public final class CharReader {
  private final InputStream in;
  // The low surrogate still to return after a four-byte sequence, or -1.
  private int pending = -1;

  public CharReader(InputStream in) {
    this.in = in;
  }

  /**
   * A character above U+FFFF comes as two surrogates; a stray byte gives U+FFFD.
   */
  public int read() throws IOException {
    if (pending >= 0) {
      int low = pending;
      pending = -1;
      return low;
    }
    int b = in.read();
    // The end of the stream (-1) also returns here.
    if (b < 0x80) {
      return b;
    }
    int count;
    int ch;
    // The lead byte sets how many continuation bytes follow (1 to 3) and gives its low bits.
    if (b >= 0xF0) {
      count = 3;
      ch = b & 0x07;
    } else if (b >= 0xE0) {
      count = 2;
      ch = b & 0x0F;
    } else if (b >= 0xC0) {
      count = 1;
      ch = b & 0x1F;
    } else {
      // A continuation byte in lead position is consumed and gives U+FFFD.
      return 0xFFFD;
    }
    while (count-- > 0) {
      int next = in.read();
      if (next < 0) {
        // A stream that ends inside a sequence gives -1, and the partial character is dropped.
        return -1;
      }
      ch = (ch << 6) | (next & 0x3F);
    }
    if (ch >= 0x10000) {
      ch -= 0x10000;
      pending = 0xDC00 | (ch & 0x3FF);
      // Example: U+1F600 gives 0xD83D now and 0xDE00 on the next read.
      return 0xD800 | (ch >> 10);
    }
    return ch;
  }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the lines of a UTF-8 stream without their "\n" or "\r\n" terminators.
 */
public final class LineReader {
  private final CharReader reader;

  public LineReader(InputStream in) {
    reader = new CharReader(in);
  }

  /**
   * Returns the next line, or null at the end of the stream.
   */
  public String readLine() throws IOException {
    StringBuffer line = new StringBuffer();
    int ch = reader.read();
    // Only the end of the stream gives null; a last line with no terminator is still returned.
    if (ch == -1) {
      return null;
    }
    while (ch != -1 && ch != '\n') {
      line.append((char) ch);
      ch = reader.read();
    }
    int length = line.length();
    // Only a '\r' right before '\n' is dropped, so "\r\n" alone gives "", and a '\r' at the end of
    // the stream stays.
    if (ch == '\n' && length > 0 && line.charAt(length - 1) == '\r') {
      line.setLength(length - 1);
    }
    return line.toString();
  }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream over a source stream that wrap() sets; read and available pass through.
 */
public class StreamFilter extends InputStream {
  private InputStream source;

  public StreamFilter(InputStream source) {
    wrap(source);
  }

  /**
   * Returns this, so one filter can be pointed at a new stream and used in the same expression.
   */
  public StreamFilter wrap(InputStream source) {
    this.source = source;
    return this;
  }

  public int read() throws IOException {
    return source.read();
  }

  public int available() throws IOException {
    return source.available();
  }
}

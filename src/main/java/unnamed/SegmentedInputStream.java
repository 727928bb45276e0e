package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Presents one resource of a known length spread over numbered segment streams, starting at an
 * offset in segment 0.
 */
final class SegmentedInputStream extends InputStream {
  private IndexEntry source;
  private int position;
  private int length;
  private int segment;
  private InputStream current;

  public SegmentedInputStream(ResourceIndex idx, IndexEntry source) throws IOException {
    try {
      this.source = source;
      // segment is still 0 here.
      current = IndexEntry.open(source, segment);
      length = IndexEntry.getLength(source);
      // skip may skip fewer bytes than asked, or none; then one byte is read in its place.
      for (long left = IndexEntry.getOffset(source), n; left > 0; left -= n) {
        if ((n = current.skip(left)) <= 0) {
          if (current.read() == -1) throw new IOException("Offset past the end");
          n = 1;
        }
      }
    } catch (IOException e) {
      // The caller gets the failure, not a stream that cannot be read.
      e.printStackTrace();
      throw e;
    }
  }

  public final int read() throws IOException {
    // Counts before reading, so exactly length bytes are returned, then -1.
    if (position >= length) {  // End of data
      return -1;
    }
    position++;
    int result = current.read();
    if (result == -1) {
      // Close current stream; get the next one.
      try {
        current.close();
      } catch (Exception err) {
        err.printStackTrace();
      }
      // Moves on once a segment ends. This assumes segments hold at least the remaining data.
      current = IndexEntry.open(source, ++segment);
      result = current.read();
    }
    return result;
  }

  public final int available() {
    return length - position;
  }

  public final void close() throws IOException {
    current.close();
  }
}

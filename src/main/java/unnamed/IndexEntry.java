package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * One line of a ResourceIndex slot file: where an entry's bytes lie in the packet files, its
 * redirect key and its value.
 */
public final class IndexEntry {
  private final ResourceIndex index;
  private final String key;
  private final int packet;
  private final int offset;
  private final int length;
  private final String source;
  private final String value;

  public IndexEntry(ResourceIndex index, String key, int packet, int offset, int length,
      String source, String value) {
    this.index = index;
    this.key = key;
    this.packet = packet;
    this.offset = offset;
    this.length = length;
    this.source = source;
    this.value = value;
  }

  /** The key this entry redirects to, or null when it has none. */
  public static String getSource(IndexEntry entry) {
    // An empty source counts as none, the same as null.
    if (entry.source == null || entry.source.length() == 0) {
      return null;
    }
    return entry.source;
  }

  public static String getValue(IndexEntry entry) {
    return entry.value;
  }

  /** Opens packet file "p" + (packet + n) beside the index. */
  public static InputStream open(IndexEntry entry, int n) throws IOException {
    // Packet files are numbered on from the entry's own packet: packet 3 with n 1 opens "p4".
    ResourceLocator url = new ResourceLocator(entry.index.getSource(), "p" + (entry.packet + n));
    InputStream stream = url.openStream();
    // A missing file becomes an IOException naming the key, rather than a null stream.
    if (stream == null) {
      throw new IOException("No packet " + url + " for " + entry.key);
    }
    return stream;
  }

  public static int getLength(IndexEntry entry) {
    return entry.length;
  }

  public static int getOffset(IndexEntry entry) {
    return entry.offset;
  }
}

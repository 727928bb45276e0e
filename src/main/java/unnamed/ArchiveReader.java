package unnamed;

import java.io.InputStream;

/**
 * A store of named entries: each has content (null when absent) and an optional value.
 */
public interface ArchiveReader {
  public InputStream openStream(String name);

  /**
   * Null when the entry has no value; ChapterView takes such entries as words.
   */
  public String getValue(String name);
}

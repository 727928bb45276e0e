package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A language's phone-key layout: keys "0".."9" give that key's characters in multi-tap order.
 */
public final class KeyLayout {
  private final String name;
  private final PropertyStore keys = new PropertyStore();

  /**
   * Reads the whole PropertyStore file now and closes it; a null stream gives an empty layout.
   */
  public KeyLayout(InputStream in, String language) {
    name = language;
    if (in != null) {
      try {
        // After a failed read the error is printed, and the layout keeps whatever had loaded.
        keys.load(in);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // The stream is closed either way, and a failing close is ignored.
        try { in.close(); } catch (IOException e) { }
      }
    }
  }

  public String getName() {
    return name;
  }

  /** The characters of the given key, or null when the layout has none. */
  public String get(String key) {
    return keys.get(key);
  }
}

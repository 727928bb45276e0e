package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the resource names of one kind (a scheme or a path form) for ResourceLocator.
 */
public interface Provider {
  /**
   * When open returns null, ResourceLocator goes on to the next provider that accepts the name.
   */
  public boolean accepts(String name);

  public InputStream open(String name) throws IOException;
}

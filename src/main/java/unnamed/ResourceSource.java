/*
 * Opens resources from the application's jar for URIs that begin with "/" or "res:".
 */
package unnamed;

import java.io.InputStream;

final class ResourceSource implements Provider {
  public final boolean accepts(String uri) {
    return uri.startsWith("res:") || uri.startsWith("/");
  }

  public final InputStream open(String uri) {
    // Load from the application's jar file.
    if (!uri.startsWith("/")) {
      String location = uri.toLowerCase();
      if (location.startsWith("res:///")) {
        uri = uri.substring(6);
      } else {
        uri = uri.substring(4);
      }
    }
    return getClass().getResourceAsStream(uri);
  }
}

/*
 * Serves http: and https: URIs by opening a read-only HttpConnection and returning its input
 * stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpSource implements Provider {
  public final boolean accepts(String uri) {
    return uri.startsWith("http:") || uri.startsWith("https:");
  }

  public final InputStream open(String uri) throws IOException {
    HttpConnection conn = (HttpConnection) Connector.open(uri, Connector.READ);
    return conn.openInputStream();
  }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A resource name, resolved like a URL against a base, opened by the first registered Provider
 * that accepts it.
 */
public final class ResourceLocator {
  /**
   * Providers are tried in the order added: the three built-ins first, then those from
   * addProvider.
   */
  private static final Vector providers = new Vector();

  static {
    providers.addElement(new ResourceSource());
    providers.addElement(new RmsSource());
    providers.addElement(new HttpSource());
  }

  private final String name;

  public ResourceLocator(String name) {
    this.name = name;
  }

  /**
   * A relative name replaces the base's last path segment ("/book/INDEX" + "i" gives "/book/i");
   * a name starting with '/' or with a scheme is kept as it is.
   */
  public ResourceLocator(ResourceLocator base, String relative) {
    int colon = relative.indexOf(':');
    int slash = relative.indexOf('/');
    // A relative name with a colon before its first slash, such as x:y, counts as having a scheme
    // and is kept whole.
    if (base == null || slash == 0 || (colon >= 0 && (slash < 0 || colon < slash))) {
      name = relative;
    } else {
      int end = base.name.lastIndexOf('/');
      // A base with no slash is cut after its scheme colon, so x:a plus b gives x:b. With neither,
      // the relative name stands alone.
      if (end < 0) {
        end = base.name.indexOf(':');
      }
      name = base.name.substring(0, end + 1) + relative;
    }
  }

  /**
   * Added providers come after the built-ins and after earlier additions.
   */
  public static void addProvider(Provider provider) {
    providers.addElement(provider);
  }

  /**
   * Asks the providers in the order they were added; an IOException counts as not opened.
   */
  public InputStream openStream() {
    for (int i = 0; i < providers.size(); i++) {
      Provider provider = (Provider) providers.elementAt(i);
      if (provider.accepts(name)) {
        try {
          InputStream stream = provider.open(name);
          if (stream != null) {
            return stream;
          }
        } catch (IOException e) {
        }
      }
    }
    // Returns null when no provider accepts and opens the name.
    return null;
  }

  public String toString() {
    return name;
  }
}

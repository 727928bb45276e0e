/*
 * ArchiveReader that opens named entries relative to a ResourceLocator page; getValue and
 * resolveLabel always return null.
 */
package unnamed;

import java.io.InputStream;

public final class ResourceLoader implements ArchiveReader
{
  private ResourceLocator page;

  public ResourceLoader(ResourceLocator page) {
    this.page = page;
  }

  public final InputStream openStream(String name)
  {
    try {
      // Any failure is printed and reported as a null stream.
      return new ResourceLocator(page,name).openStream();
    } catch ( Exception err ) {
      err.printStackTrace();
      return null;
    }
  }

  public final String getValue(String role) {
    return null;
  }

  public final ResourceLocator getPage() {
    return page;
  }

  public final String resolveLabel(String str) {
    return null;
  }
}

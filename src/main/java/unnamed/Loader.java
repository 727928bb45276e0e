package unnamed;

import java.io.Reader;

/**
 * Makes a page from arguments, or from a resource's text and arguments.
 */
public abstract class Loader {
  /**
   * Subclasses build the page from the application and the arguments alone.
   */
  public abstract Component load(Application app, Object[] arguments);

  /**
   * Loaders that read no resource keep this default, which makes no page.
   */
  public Component load(Reader in, Object[] arguments) {
    return null;
  }
}

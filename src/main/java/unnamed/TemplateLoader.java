package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.landarix.PagedTextScreen;

/**
 * Loads plain text into a paged text screen.
 */
public final class TemplateLoader extends Loader {

  public final Component load(Reader in, Object[] arguments) {
    try {
      StringBuffer sb = new StringBuffer();
      int ch = in.read();

      // skip the byte order mark.
      if (ch != 65279 && ch != -1) 
        sb.append((char) ch);

      char[] cb = new char[1024];
      while (true) {
        int n = in.read(cb);
        if (n <= 0) break;

        sb.append(cb, 0, n);
      }

      // The arguments are title, the start position parsed from the second argument (-1 when
      // it is missing or empty), and the word to start at. A second argument that is not a
      // number throws NumberFormatException.
      if (arguments != null) {
        
        String title = arguments.length > 0 ? 
          arguments[0].toString() : null;
        
        int position = -1;
        if (arguments.length > 1 && arguments[1].toString().length() > 0)
          position = Integer.parseInt(arguments[1].toString());

        String word = arguments.length > 2 ? 
          arguments[2].toString() : null;

        return new PagedTextScreen(sb.toString(), title, position, word);

      } else return new PagedTextScreen(sb.toString());
        
    } catch (IOException ioe) {
      ioe.printStackTrace();
      return null;
    }
  }

  public final Component load(Application app, Object[] arguments) {
    return null;
  }
}

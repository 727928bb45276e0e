/*
 * Turns the first parameter, through Midlet.processArg, into a path that ends in '/'. It builds a
 * LookUpScreen on that path and registers this loader on the screen's content. The parameters are
 * kept for getArgs. With null or empty parameters, load returns null and nothing is stored.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import org.landarix.LookUpScreen;
import org.landarix.Midlet;

/**
 * Opens a book, named by the first argument, on a LookUpScreen whose view reports to this loader.
 */
public abstract class BookLoader
extends Loader
implements ClickListener {
    private String basePath = null;
    private Vector charMap;
    private Object[] args;

    public final Component load(Application app, Object[] params) {
        if (params != null && params.length > 0) {
            this.args = params;
            // params[0] must be non-null, because toString is called on it.
            this.basePath = Midlet.instance.processArg(params[0].toString());
            // The trailing slash lets resource names such as "CHARS" be appended directly:
            // "books/en" becomes "books/en/".
            if (!this.basePath.endsWith("/")) {
                this.basePath = new StringBuffer().append(this.basePath).append("/").toString();
            }
            LookUpScreen screen = new LookUpScreen(this.basePath);
            screen.getContent().addListener(this);
            InputStream stream = this.getClass().getResourceAsStream(new StringBuffer().append(this.basePath).append("CHARS").toString());
            if (stream == null) {
                this.charMap = null;
            }
            return screen;
        }
        return null;
    }

    public final Object[] getArgs() {
        return this.args;
    }
}

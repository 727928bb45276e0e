package unnamed;

import java.io.InputStream;
import java.util.Vector;

import org.landarix.LanguageSettingsScreen;
import org.landarix.Midlet;

public abstract class LocalizedScreen
extends Loader
implements ClickListener {
    private String basePath = null;
    private Vector charMap;
    private Object[] args;

    public final Component load(Application app, Object[] params) {
        if (params != null && params.length > 0) {
            this.args = params;
            // The first parameter becomes a base path ending in '/', under which resources such as
            // CHARS are looked up.
            this.basePath = Midlet.instance.processArg(params[0].toString());
            if (!this.basePath.endsWith("/")) {
                this.basePath = new StringBuffer().append(this.basePath).append("/").toString();
            }
            LanguageSettingsScreen langScreen = new LanguageSettingsScreen(this.basePath);
            langScreen.getContent().addListener(this);
            InputStream stream = this.getClass().getResourceAsStream(new StringBuffer().append(this.basePath).append("CHARS").toString());
            if (stream == null) {
                this.charMap = null;
            }
            return langScreen;
        }
        // With no parameters no screen is opened.
        return null;
    }

    public final Object[] getArgs() {
        return this.args;
    }
}

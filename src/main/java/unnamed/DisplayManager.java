package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The screen: its size and whether it has a pointer, read once from a throwaway Canvas, so it
 * works before any Context exists.
 */
public final class DisplayManager {
    private static DisplayManager instance;

    private final Size screenSize;
    private final boolean pointer;

    private DisplayManager() {
        // This Canvas is built only to read the screen and is never shown.
        Canvas probe = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        // The size is read once, so later changes of the canvas size are not seen here.
        screenSize = new Size(probe.getWidth(), probe.getHeight());
        pointer = probe.hasPointerEvents();
    }

    /**
     * synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized DisplayManager getInstance() {
        if (instance == null) {
            instance = new DisplayManager();
        }
        return instance;
    }

    public Size getScreenSize() {
        return screenSize;
    }

    public boolean supportsPointer() {
        return pointer;
    }
}

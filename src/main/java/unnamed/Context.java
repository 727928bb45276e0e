package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas the toolkit runs on: it paints its root layer (a TimerLayer the size of the canvas)
 * and turns key and pointer events into the root's dispatchKeyEvent and handlePointerEvent calls.
 * The event thread and the layer's timer thread both work on the tree holding the root's lock.
 */
public class Context extends Canvas {
    private final TimerLayer root;
    private final Vector overlays = new Vector();
    private DragState drag;

    public Context() {
        root = new TimerLayer(this);
        // Every change to the tree holds the root's lock, the same lock the layer's timer thread
        // uses.
        synchronized (root) {
            root.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    public Component getRoot() {
        return root;
    }

    /** Stops the root layer's repaint timer while the program is paused, and starts it again. */
    public void setRunning(boolean running) {
        TimerLayer.setRunning(root, running);
    }

    /** The overlays (Overlay) that may take keys or the pointer from the root. */
    public static Vector getOverlays(Context context) {
        return context.overlays;
    }

    /** True when the root lays its children out right to left. */
    public boolean isMirrored() {
        return root.isRightToLeft();
    }

    protected void paint(Graphics g) {
        synchronized (root) {
            root.paint(g);
        }
    }

    protected void sizeChanged(int width, int height) {
        synchronized (root) {
            root.setBounds(0, 0, width, height);
        }
    }

    protected void keyPressed(int keyCode) {
        dispatchKey(1, keyCode);
    }

    protected void keyRepeated(int keyCode) {
        dispatchKey(3, keyCode);
    }

    protected void keyReleased(int keyCode) {
        dispatchKey(2, keyCode);
    }

    private void dispatchKey(int type, int keyCode) {
        int action;
        // getGameAction may throw IllegalArgumentException for a code that is no key; such a key
        // still goes through, with action 0.
        try {
            action = getGameAction(keyCode);
        } catch (RuntimeException e) {
            action = 0;
        }
        synchronized (root) {
            root.dispatchKeyEvent(type, keyCode, action, false);
        }
    }

    /**
     * Sends a key event that no key made (type 1 press, 2 release), e.g. from an on-screen
     * keyboard; a negative code gets its game action from RepeatingTask.toGameAction.
     */
    public void dispatchPress(int type, int code, boolean synthetic) {
        // Only negative codes get a game action; any other code arrives with action 0.
        int action = code < 0 ? RepeatingTask.toGameAction(code) : 0;
        synchronized (root) {
            root.dispatchKeyEvent(type, code, action, synthetic);
        }
    }

    protected void pointerPressed(int x, int y) {
        // Each press starts a new gesture, so a drag never keeps the target of an earlier one.
        drag = new DragState();
        dispatchPointer(4, x, y);
    }

    protected void pointerDragged(int x, int y) {
        dispatchPointer(7, x, y);
    }

    protected void pointerReleased(int x, int y) {
        dispatchPointer(5, x, y);
    }

    private void dispatchPointer(int type, int x, int y) {
        // A drag or release with no press before it still gets a gesture, so the root never gets a
        // null DragState.
        if (drag == null) {
            drag = new DragState();
        }
        synchronized (root) {
            root.handlePointerEvent(type, x, y, System.currentTimeMillis(), drag);
        }
    }
}

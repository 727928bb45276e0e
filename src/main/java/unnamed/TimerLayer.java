package unnamed;

import java.util.Timer;

final class TimerLayer
extends Component {
    private Rect dirtyRect;
    private Timer timer;
    private final Context screen;
    /** Offset from this layer's coordinates to those of the component a press landed on. */
    private int dragDx;
    private int dragDy;

    public TimerLayer(Context screen) {
        this.screen = screen;
        this.timer = new Timer();
        this.setEnabled(true);
        this.addListener(new LayerListener());
        // Repaints every 100 ms on a java.util.Timer thread, starting 100 ms after construction.
        this.timer.schedule(new RepaintTask(this, screen), 100L, 100L);
    }

    public final boolean isActive() {
        return true;
    }

    /**
     * Empty or negative sizes are ignored; other rectangles grow one dirty area by union.
     */
    public final synchronized void repaintRect(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.dirtyRect == null) {
            this.dirtyRect = new Rect(x, y, width, height);
            return;
        }
        this.dirtyRect.union(new Rect(x, y, width, height));
    }

    /**
     * Stops the repaint timer, or starts a new one.
     */
    static void setRunning(TimerLayer layer, boolean running) {
        layer.timer.cancel();
        if (running) {
            layer.timer = new Timer();
            layer.timer.schedule(new RepaintTask(layer, layer.screen), 100L, 100L);
        }
    }

    /**
     * Returns the area to repaint, or null if there is none, and starts a new one.
     */
    static Rect takeDirtyRect(TimerLayer layer) {
        synchronized (layer) {
            Rect dirty = layer.dirtyRect;
            layer.dirtyRect = null;
            return dirty;
        }
    }

    /**
     * Any overlay that takes keys blocks the event from this layer.
     */
    public final void dispatchKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
        if (Context.getOverlays(this.screen).size() > 0) {
            int i = 0;
            while (i < Context.getOverlays(this.screen).size()) {
                Overlay o = (Overlay)Context.getOverlays(this.screen).elementAt(i);
                if (o.consumesKey()) return;
                ++i;
            }
        }
        super.dispatchKeyEvent(type, keyCode, gameAction, synthetic);
    }

    public final void handlePointerEvent(int eventId, int x, int y, long time, DragState drag) {
        if (Context.getOverlays(this.screen).size() > 0) {
            int i = 0;
            while (i < Context.getOverlays(this.screen).size()) {
                Overlay o = (Overlay)Context.getOverlays(this.screen).elementAt(i);
                if (o.consumesPointer()) return;
                ++i;
            }
        }
        // A press goes down the tree. The rest of the gesture goes to the component that owns the
        // drag, in the coordinates of the component the press landed on (those of the drag's start).
        if (eventId != 4 && drag.target != null && drag.target != this) {
            drag.target.handlePointerEvent(eventId, x + this.dragDx, y + this.dragDy, time, drag);
            return;
        }
        super.handlePointerEvent(eventId, x, y, time, drag);
        if (eventId == 4) {
            this.dragDx = drag.startX - x;
            this.dragDy = drag.startY - y;
        }
    }
}

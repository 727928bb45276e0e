package unnamed;

import java.util.Timer;

final class TimerLayer
extends Component {
    private Rect dirtyRect;
    private Timer timer;
    private final Context screen;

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
    public final void repaintRect(int x, int y, int width, int height) {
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
     * Any overlay that takes keys blocks the event from this layer.
     */
    public final void dispatchKeyEvent(int type, int when, int keycode, boolean metaState) {
        if (Context.getOverlays(this.screen).size() > 0) {
            int i = 0;
            while (i < Context.getOverlays(this.screen).size()) {
                Overlay o = (Overlay)Context.getOverlays(this.screen).elementAt(i);
                if (o.consumesKey()) return;
                ++i;
            }
        }
        super.dispatchKeyEvent(type, when, keycode, metaState);
    }

    public final void handlePointerEvent(int eventId, int x, int y, long time, DragState registry) {
        if (Context.getOverlays(this.screen).size() > 0) {
            int i = 0;
            while (i < Context.getOverlays(this.screen).size()) {
                Overlay o = (Overlay)Context.getOverlays(this.screen).elementAt(i);
                if (o.consumesPointer()) return;
                ++i;
            }
        }
        super.handlePointerEvent(eventId, x, y, time, registry);
    }
}

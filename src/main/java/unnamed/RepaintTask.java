package unnamed;

import java.util.TimerTask;

/**
 * The root layer's tick: runs the components' updateChildren, then repaints the canvas where the
 * layer collected repaint requests.
 */
public final class RepaintTask extends TimerTask {
    private final TimerLayer layer;
    private final Context canvas;

    RepaintTask(TimerLayer layer, Context canvas) {
        this.layer = layer;
        this.canvas = canvas;
    }

    public void run() {
        Rect dirty;
        // Updating and taking the dirty area share the layer's lock. The canvas repaint is
        // requested after the lock is released.
        synchronized (layer) {
            try {
                layer.updateChildren();
            } catch (RuntimeException e) {
                // A failing component must not stop the timer, or nothing would repaint again.
                e.printStackTrace();
            }
            dirty = TimerLayer.takeDirtyRect(layer);
        }
        // null means nothing asked for a repaint during this tick.
        if (dirty != null) {
            canvas.repaint(dirty.getX(), dirty.getY(), dirty.getWidth(), dirty.getHeight());
        }
    }
}

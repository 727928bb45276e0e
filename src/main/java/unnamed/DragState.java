package unnamed;

/**
 * One pointer gesture: the component that owns it and where the press was, in the coordinates of
 * the component the press landed on.
 */
public final class DragState {
    public Component target;
    public int startX;
    public int startY;

    /**
     * The owner and the press point are set together, once per gesture.
     */
    public void begin(Component target, int x, int y) {
        this.target = target;
        this.startX = x;
        this.startY = y;
    }
}

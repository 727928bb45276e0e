package unnamed;

/**
 * A rectangle: position and size, compared by value.
 */
public final class Rect {
    /**
     * EMPTY is one shared instance, and union changes a rectangle in place, so growing EMPTY would
     * change it for every user.
     */
    public static final Rect EMPTY = new Rect(0, 0, 0, 0);

    private int x;
    private int y;
    private int width;
    private int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean intersects(Rect r) {
        // Edges are exclusive, so rectangles that only touch do not intersect. For example, x 0
        // width 10 does not meet x 10.
        return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
    }

    /** The point is in the coordinates this rectangle is placed in. */
    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** The point is relative to this rectangle's own top left corner. */
    public boolean containsLocal(int px, int py) {
        return px >= 0 && py >= 0 && px < width && py < height;
    }

    /** Grows this rectangle, in place, to cover r as well. */
    public void union(Rect r) {
        // Right and bottom are taken before x and y move. For example, (0,0,10,10) with
        // (5,5,10,10) gives (0,0,15,15).
        int right = Math.max(x + width, r.x + r.width);
        int bottom = Math.max(y + height, r.y + r.height);
        x = Math.min(x, r.x);
        y = Math.min(y, r.y);
        width = right - x;
        height = bottom - y;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Rect)) {
            return false;
        }
        Rect r = (Rect)o;
        return r.x == x && r.y == y && r.width == width && r.height == height;
    }

    /**
     * Uses the same four fields as equals, so equal rectangles hash alike.
     */
    public int hashCode() {
        return ((x * 31 + y) * 31 + width) * 31 + height;
    }
}

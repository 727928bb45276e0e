package unnamed;

/**
 * Space a border takes on each side.
 */
public final class Insets {
    /**
     * The fields are final, so one Insets can be shared.
     */
    public final int top;
    public final int left;
    public final int bottom;
    public final int right;

    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}

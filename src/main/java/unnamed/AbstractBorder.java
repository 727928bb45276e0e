package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border with fixed insets and a background colour, which it fills inside the insets when the
 * colour's alpha byte is non-zero, before the subclass paints the frame.
 */
public abstract class AbstractBorder implements Border {
    private final Insets insets;
    private int color;

    public AbstractBorder(Insets insets) {
        this.insets = insets;
    }

    public Insets getInsets() {
        return insets;
    }

    /**
     * The position of bounds is ignored. Example: 100x40 with all insets 2 gives (2, 2, 96, 36).
     */
    public Rect getContentBounds(Rect bounds) {
        return new Rect(insets.left, insets.top,
            bounds.getWidth() - insets.left - insets.right,
            bounds.getHeight() - insets.top - insets.bottom);
    }

    /** The background colour. */
    public int getColor() {
        return color;
    }

    public void setBackground(int color) {
        this.color = color;
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
        // The colour is ARGB, and only a non-zero alpha byte fills. The default colour 0 fills
        // nothing, nor does 0x00FFFFFF; 0xFF336699 does.
        if ((color & 0xFF000000) != 0) {
            g.setColor(color);
            g.fillRect(x + insets.left, y + insets.top,
                width - insets.left - insets.right, height - insets.top - insets.bottom);
        }
        // The frame is painted after the fill, so it stays on top.
        paintBorder(g, x, y, width, height);
    }

    public abstract void paintBorder(Graphics g, int x, int y, int width, int height);
}

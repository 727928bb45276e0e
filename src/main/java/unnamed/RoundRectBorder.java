package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rounded rectangle: a one pixel line in one colour, filled with another (when its alpha byte
 * is non-zero), with padding on every side.
 */
public class RoundRectBorder implements Border {
    private final int color;
    private final int background;
    private final int radius;
    private final Insets insets;

    public RoundRectBorder(int color, int background, int radius, int padding) {
        this.color = color;
        this.background = background;
        this.radius = radius;
        this.insets = new Insets(padding, padding, padding, padding);
    }

    public Rect getContentBounds(Rect bounds) {
        return new Rect(insets.left, insets.top,
            bounds.getWidth() - insets.left - insets.right,
            bounds.getHeight() - insets.top - insets.bottom);
    }

    public Insets getInsets() {
        return insets;
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
        int arc = radius * 2;
        if ((background & 0xFF000000) != 0) {
            g.setColor(background);
            g.fillRoundRect(x, y, width - 1, height - 1, arc, arc);
        }
        g.setColor(color);
        g.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
    }
}

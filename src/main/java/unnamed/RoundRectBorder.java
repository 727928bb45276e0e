package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rounded rectangle: a one pixel line in one colour, filled with another (when its alpha byte
 * is non-zero), with padding on every side.
 */
public class RoundRectBorder extends AbstractBorder {
    private final int color;
    private final int radius;

    public RoundRectBorder(int color, int background, int radius, int padding) {
        super(new Insets(padding, padding, padding, padding));
        this.color = color;
        this.radius = radius;
        setBackground(background);
    }

    /** The background fills the rounded shape, not the area inside the padding. */
    public void paint(Graphics g, int x, int y, int width, int height) {
        // The fill is drawn only when the colour's alpha byte is non-zero, so 0x00FFFFFF draws no
        // fill. setColor itself uses only the low 24 bits.
        if ((getColor() & 0xFF000000) != 0) {
            g.setColor(getColor());
            // width - 1 and height - 1 keep the one pixel line inside the given area. The arc size
            // is twice the radius.
            g.fillRoundRect(x, y, width - 1, height - 1, radius * 2, radius * 2);
        }
        paintBorder(g, x, y, width, height);
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
        g.setColor(color);
        g.drawRoundRect(x, y, width - 1, height - 1, radius * 2, radius * 2);
    }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one pixel line around the box in one colour.
 */
public class SolidBorder extends AbstractBorder {
    private final int color;

    public SolidBorder(int color) {
        super(new Insets(1, 1, 1, 1));
        this.color = color;
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
        g.setColor(color);
        // drawRect covers width + 1 by height + 1 pixels, so one is taken off to stay inside the
        // box.
        g.drawRect(x, y, width - 1, height - 1);
    }
}

/*
 * A bar whose thumb length and position are viewLength and viewStart scaled against viewTotal
 * across the bar's length. Orientation 1 runs it vertically and any other value horizontally. The
 * thumb is a rectangle filled in the foreground colour, or the theme's "SCROLL" border when one
 * exists. "SCROLL-THICKNESS", defaulting to 3, gives its minimum size. The bar is created
 * disabled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar
extends Component {
    private int orientation;
    private int viewStart;
    private int viewLength;
    /**
     * Starts at 1 so painting before setRange has a non-zero divisor. setRange must also be given
     * a non-zero total, since onPaint divides by it.
     */
    private int viewTotal = 1;
    private Border thumbImage;
    private int thickness;

    /**
     * The argument is not stored; setOrientation(1) makes the bar vertical, since orientation
     * starts at 0.
     */
    public ScrollBar(int orientation) {
        this.setEnabled(false);
        this.setOrientation(1);
    }

    public final void setStyle(StyleMap theme) {
        this.thumbImage = theme.getBorder("SCROLL");
        Integer value = theme.getInteger("SCROLL-THICKNESS");
        this.thickness = value == null ? 3 : value.intValue();
        super.setStyle(theme);
    }

    public final Size getMinimumSize() {
        return new Size(this.thickness, this.thickness);
    }

    protected final void onPaint(Graphics g) {
        int w = this.getWidth();
        int h = this.getHeight();
        g.setColor(this.getForegroundColor());
        if (this.orientation == 1) {
            int y;
            // For example, h=100, viewLength 50, viewTotal 200 and viewStart 100 give a thumb 25
            // tall at y=50.
            int height = this.viewLength * h / this.viewTotal;
            if (this.thumbImage == null) {
                y = this.viewStart * h / this.viewTotal;
                g.fillRect(0, y, w, height);
                return;
            }
            y = this.viewStart * h / this.viewTotal;
            this.thumbImage.paint(g, 0, y, w, height);
            return;
        }
        // Any orientation other than 1 paints horizontally, scaling against the width instead.
        int width = this.viewLength * w / this.viewTotal;
        if (this.thumbImage == null) {
            int x = this.viewStart * w / this.viewTotal;
            g.fillRect(x, 0, width, h);
            return;
        }
        int x = this.viewStart * w / this.viewTotal;
        this.thumbImage.paint(g, x, 0, width, h);
    }

    public final void setOrientation(int mode) {
        if (this.orientation != mode) {
            this.orientation = mode;
            this.invalidate();
        }
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final void setRange(int start, int length, int total) {
        // The values are stored unchecked, so a start or length beyond the total draws the thumb
        // past the bar.
        this.viewStart = start;
        this.viewLength = length;
        this.viewTotal = total;
        this.repaint();
    }
}

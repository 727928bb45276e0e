package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Empty space around the content; it paints nothing but its background.
 */
public class MarginBorder extends AbstractBorder {
    /** Every component's skin until it gets another: no margin. */
    public static final MarginBorder DEFAULT = new MarginBorder(0, 0, 0, 0);
    /** No margin, for a component that should show no skin. */
    public static final MarginBorder EMPTY = new MarginBorder(0, 0, 0, 0);

    /**
     * The argument order is top, left, bottom, right, the same order Insets takes.
     */
    public MarginBorder(int top, int left, int bottom, int right) {
        super(new Insets(top, left, bottom, right));
    }

    /**
     * Draws nothing, but the insets still take space around the content.
     */
    public void paintBorder(Graphics g, int x, int y, int width, int height) {
    }
}

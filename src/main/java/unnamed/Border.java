package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a component's frame and background, and says how much room it takes.
 */
public interface Border {
    /**
     * The area inside the border for a box of the given size, in the box's own coordinates:
     * (left, top, width - left - right, height - top - bottom).
     */
    Rect getContentBounds(Rect bounds);

    /**
     * The room the frame takes on each side; the content area lies inside it.
     */
    Insets getInsets();

    void paint(Graphics g, int x, int y, int width, int height);
}

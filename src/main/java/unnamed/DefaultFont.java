/*
 * Adapts the device's default MIDP font to the toolkit's Font, passing height and width queries to
 * it and drawing with it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The device's default MIDP font.
 */
public class DefaultFont extends Font {
    private final javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getDefaultFont();

    public int getLineHeight() {
        return font.getHeight();
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public void drawText(Graphics g, String s, int x, int y, boolean rtl) {
        g.setFont(font);
        // TOP makes y the text's top; RIGHT makes x the right edge for right-to-left text.
        g.drawString(s, x, y, Graphics.TOP | (rtl ? Graphics.RIGHT : Graphics.LEFT));
    }
}

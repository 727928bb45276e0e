/*
 * Paints a two-pixel bevel frame around a rectangle, first filling the inside when a background
 * color is set. The fixed 2-pixel insets match the two rings of lines drawn. Style 0 gives a
 * raised look, with light and highlight colors on the top and left and shadow and dark colors on
 * the bottom and right. Any other style swaps these sides for a lowered look.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BevelBorder extends AbstractBorder {
  private static final Insets insets = new Insets(2, 2, 2, 2);
  private int style;
  private int lightColor, highlightColor, darkColor, shadowColor;

  public BevelBorder(int style,
      int lightColor, int highlightColor,
      int shadowColor, int darkColor) {
    super(insets);
    this.style = style;
    this.lightColor = lightColor;
    this.highlightColor = highlightColor;
    this.shadowColor = shadowColor;
    this.darkColor = darkColor;
  }

  public final void paintBorder(Graphics g,
      int x, int y,
      int width, int height) {
    // The fill runs only when the alpha byte of getColor() is nonzero, so a color such as
    // 0x00FFFFFF paints no background.
    if ((getColor() & 0xFF000000) != 0) {
      g.setColor(getColor());
      g.fillRect(x + 2, y + 2, width - 4, height - 4);
    }
    g.setStrokeStyle(Graphics.SOLID);
    // Each branch draws in coordinates translated to (x, y) and must translate back at its end, or
    // later painting on g would be shifted.
    if (style == 0) {
      // Raised.
      g.translate(x, y);

      // Light color.
      g.setColor(lightColor);

      g.drawLine(0, 0, 0, height - 2);  // Left
      g.drawLine(1, 0, width - 2, 0);  // Top

      // Highlight.
      g.setColor(highlightColor);
      g.drawLine(1, 1, 1, height - 3);
      g.drawLine(2, 1, width - 3, 1);

      // Shadow.
      g.setColor(shadowColor);
      // The outer ring of lines lies on the edge pixels and the inner ring one pixel in, so the
      // two rings together fill the 2-pixel inset.
      g.drawLine(0, height - 1, (width - 1), height - 1);
      g.drawLine(width - 1, 0, width - 1, height - 2);

      // Darkcolor.
      g.setColor(darkColor);
      g.drawLine(1, height - 2, width - 2, height - 2);
      g.drawLine(width - 2, 1, width - 2, height - 3);
      g.translate(-x, -y);
    } else {
      // Lowered.
      g.translate(x, y);

      // Shadow.
      g.setColor(shadowColor);

      g.drawLine(0, 0, 0, height - 1);  // Left
      g.drawLine(1, 0, width - 1, 0);  // Top

      // Darkcolor.
      g.setColor(darkColor);
      g.drawLine(1, 1, 1, height - 2);
      g.drawLine(2, 1, width - 2, 1);

      // Light color.
      g.setColor(lightColor);
      g.drawLine(1, height - 1, width - 1, height - 1);
      g.drawLine(width - 1, 1, width - 1, height - 2);

      // Highlight.
      g.setColor(highlightColor);
      g.drawLine(2, height - 2, width - 2, height - 2);
      g.drawLine(width - 2, 2, width - 2, height - 3);
      g.translate(-x, -y);
    }
  }
}

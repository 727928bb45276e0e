/*
 * A focusable menu entry drawn inside the theme's "SELECT" border, or the "SELECT-SELECTED" border
 * while focused. It shows its text on one line or wrapped to its width, optionally with an icon
 * tile beside the first lines. Wrapping happens both in getPreferredHeight and on event 8, and
 * each stores the result in lines for onPaint to draw vertically centred. FIRE on key type 2 and
 * pointer type 6 dispatch an Event, and pointer type 4 requests focus.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuItem
extends Component {
    private int align;
    private String text;
    /**
     * Filled only by onEvent(8) or getPreferredHeight. One of them must run before onPaint, which
     * reads its length.
     */
    private String[] lines;
    /**
     * Set by setStyle. onEvent, getPreferredHeight and onPaint dereference this border, so
     * setStyle has to come first.
     */
    private Border normalStyle;
    private Border selectedStyle;
    private TiledImage icons;
    /**
     * -1 means no icon, and the field starts at 0.
     */
    private int iconIndex;
    private boolean singleLine;

    public MenuItem() {
        this(null);
    }

    private MenuItem(String text) {
        this(null, 4, false);
    }

    public MenuItem(String text, int align, boolean singleLine) {
        this.text = text;
        this.align = 4;
        this.singleLine = singleLine;
        this.setEnabled(true);
    }

    public final void setStyle(StyleMap theme) {
        // A missing theme entry falls back to Styles.NONE, so the borders are never null once
        // setStyle has run.
        this.normalStyle = theme.getBorder("SELECT");
        if (this.normalStyle == null) {
            this.normalStyle = Styles.NONE;
        }
        this.selectedStyle = theme.getBorder("SELECT-SELECTED");
        if (this.selectedStyle == null) {
            this.selectedStyle = Styles.NONE;
        }
        super.setStyle(theme);
    }

    public final void onEvent(int type, Object data) {
        if (type == 8) {
            // Wrapping uses the normal border's content width, even while the item is focused.
            Rect area = this.normalStyle.getContentBounds(this.getDrawBounds());
            int width = area.getWidth();
            int[] widths = null;
            if (this.icons != null && this.iconIndex != -1) {
                int itemWidth = this.icons.getTileWidth();
                int itemHeight = this.icons.getTileHeight();
                int lineH = this.getFont().getLineHeight();
                // One entry per line the tile spans, plus one, each set to the tile width and
                // passed to wrap. For example, a tile height of 30 and a line height of 12 give
                // 30/12+1 = 3 entries.
                widths = new int[itemHeight / lineH + 1];
                for (int l = 0; l < widths.length; ++l) {
                    widths[l] = itemWidth;
                }
            }
            // Single-line mode skips wrapping, so the whole text is one line however wide it is.
            if (this.singleLine) {
                this.lines = new String[]{this.text};
                return;
            }
            Font font = this.getFont();
            this.lines = font.wrap(this.text, width, this.isRightToLeft(), widths, false);
        }
    }

    public final int getPreferredHeight(int width) {
        if (this.singleLine) {
            // One line plus the select border's top and bottom insets.
            return this.getFont().getLineHeight() + this.normalStyle.getInsets().top + this.normalStyle.getInsets().bottom;
        }
        // Both the skin's and the border's vertical insets count. For example, skin 2+2 and border
        // 3+3 give 10.
        int padding = this.getSkin().getInsets().top + this.getSkin().getInsets().bottom + (this.normalStyle.getInsets().top + this.normalStyle.getInsets().bottom);
        // Despite its name, h is a width: what remains after the skin's side insets, and w then
        // also removes the border's. For example, 100 with skin 2+2 and border 3+3 gives h=96 and
        // w=90.
        int h = width - (this.getSkin().getInsets().left + this.getSkin().getInsets().right);
        int w = h - (this.normalStyle.getInsets().left + this.normalStyle.getInsets().right);
        if (this.icons != null && this.iconIndex != -1) {
            int itemWidth = this.icons.getTileWidth();
            int itemHeight = this.icons.getTileHeight();
            int[] ws = new int[itemHeight / this.getFont().getLineHeight() + 1];
            for (int l = 0; l < ws.length; ++l) {
                ws[l] = itemWidth;
            }
            Font font = this.getFont();
            this.lines = font.wrap(this.text, w, this.isRightToLeft(), ws, false);
            // The taller of the text and the tile wins. For example, two lines of 12 make 24,
            // below a 30-pixel tile, so the height is 30 plus padding.
            return Math.max(this.getFont().getLineHeight() * this.lines.length, itemHeight) + padding;
        }
        Font font = this.getFont();
        this.lines = font.wrap(this.text, w, this.isRightToLeft(), null, false);
        // Without an icon the height is the text's, plus the same padding.
        return this.lines.length * this.getFont().getLineHeight() + padding;
    }

    public final void onKeyEvent(int type, int keyCode, int gameAction, boolean synthetic) {
        switch (type) {
            case 2: {
                switch (gameAction) {
                    // Only FIRE on key type 2 dispatches an Event carrying type and gameAction;
                    // all other keys are dropped here.
                    case Canvas.FIRE: {
                        this.dispatchEvent(new Event(this, null, type, gameAction));
                    }
                }
                break;
            }
        }
    }

    public final void onPointerAction(int type, int x, int y, int count) {
        switch (type) {
            case 4: {
                this.requestFocus();
                return;
            }
            case 6: {
                // Pointer type 6 dispatches an Event carrying the count, and the other types shown
                // only focus, print or do nothing.
                this.dispatchEvent(new Event(this, null, type, count));
                return;
            }
            case 8: {
                System.out.println("Hold");
                return;
            }
            case 7: {
                return;
            }
            case 5: {
                return;
            }
        }
    }

    public final void onPaint(Graphics g) {
        // A zero-sized item draws nothing, so lines may still be unset at this point.
        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
            return;
        }
        Rect drawRect = this.getDrawBounds();
        Border bd = this.isFocused() ? this.selectedStyle : this.normalStyle;
        bd.paint(g, drawRect.getX(), drawRect.getY(), drawRect.getWidth(), drawRect.getHeight());
        drawRect = bd.getContentBounds(drawRect);
        int x = drawRect.getX();
        int width = drawRect.getWidth();
        int lineH = this.getFont().getLineHeight();
        if (this.isRightToLeft()) {
            // Centred in the whole component height, not in the border's content area. For
            // example, height 50 with three 12-pixel lines gives (50-36)>>1 = 7.
            int top = this.getHeight() - this.lines.length * lineH >> 1;
            int iconLines = 0;
            if (this.icons != null && this.iconIndex != -1) {
                int iconWidth = this.icons.getTileWidth();
                int iconHeight = this.icons.getTileHeight();
                // The number of lines the tile covers, rounded up and capped at the line count.
                // For example, 30/12 leaves a remainder, so it gives 3.
                iconLines = Math.min(iconHeight / lineH + (iconHeight % lineH == 0 ? 0 : 1), this.lines.length);
                // Right-to-left puts the tile at the right edge, centred vertically within the
                // band of iconLines lines.
                this.icons.drawTile(g, this.iconIndex, drawRect.getX() + width - iconWidth, top + (iconLines * lineH - iconHeight >> 1));
                // lines beside the icon leave room for its width
                for (int i = 0; i < iconLines; ++i) {
                    this.getFont().drawText(g, this.lines[i], x + width - iconWidth, top + i * lineH, true);
                }
            }
            for (int i = iconLines; i < this.lines.length; ++i) {
                // Right-to-left text is drawn with the right edge as x and true as the last
                // argument.
                this.getFont().drawText(g, this.lines[i], x + width, top + i * lineH, true);
            }
            return;
        }
        int top = this.getHeight() - this.lines.length * lineH >> 1;
        int iconLines = 0;
        if (this.icons != null && this.iconIndex != -1) {
            int iconWidth = this.icons.getTileWidth();
            int iconHeight = this.icons.getTileHeight();
            iconLines = Math.min(iconHeight / lineH + (iconHeight % lineH == 0 ? 0 : 1), this.lines.length);
            // Left-to-right puts the tile at the left edge, and the lines beside it start
            // iconWidth further right.
            this.icons.drawTile(g, this.iconIndex, x, top + (iconLines * lineH - iconHeight >> 1));
            for (int i = 0; i < iconLines; ++i) {
                this.getFont().drawText(g, this.lines[i], x + iconWidth, top + i * lineH, false);
            }
        }
        for (int i = iconLines; i < this.lines.length; ++i) {
            this.getFont().drawText(g, this.lines[i], x, top + i * lineH, false);
        }
    }

    public final void setIconIndex(int iconIndex) {
        // A named event fires only when the value actually changes.
        if (this.iconIndex != iconIndex) {
            this.iconIndex = iconIndex;
            this.fireNamedEvent("IconIndex");
        }
    }

    public final void setIcons(TiledImage icons) {
        // The comparison uses equals, so setting an equal TiledImage fires no event.
        if (this.icons == null || !this.icons.equals(icons)) {
            this.icons = icons;
            this.fireNamedEvent("Icons");
        }
    }

    public final void setIcon(TiledImage icons, int index) {
        this.setIcons(icons);
        this.setIconIndex(index);
    }

    public final void setAlign(int align) {
        if (this.align != 4) {
            this.align = 4;
            this.fireNamedEvent("Align");
        }
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        // lines is not rewrapped here; it changes only at the next event 8 or getPreferredHeight
        // call.
        this.text = text;
        this.invalidate();
    }
}

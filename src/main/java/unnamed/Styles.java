package unnamed;

/**
 * The borders components fall back on when the theme has none.
 */
public final class Styles {
    /** Paints nothing and takes no room. */
    public static final Border NONE = MarginBorder.EMPTY;
    /** A popup's frame: a black line on white. */
    public static final Border defaultSkin;

    static {
        // Graphics.setColor ignores the high byte, so this draws black.
        SolidBorder skin = new SolidBorder(0xFF000000);
        skin.setBackground(0xFFFFFFFF);
        defaultSkin = skin;
    }
}

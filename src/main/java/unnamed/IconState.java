package unnamed;

/**
 * A style's icon: a tile of an image.
 */
public final class IconState {
    public TiledImage image;
    /**
     * Which tile of image the style shows.
     */
    public int index;
}

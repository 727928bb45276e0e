package unnamed;

/**
 * The root layer's own listener; the layer needs no callback, so it does nothing.
 */
public final class LayerListener implements Callback {
}

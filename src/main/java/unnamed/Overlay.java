package unnamed;

/**
 * Something over the canvas that may take the keys or the pointer away from the root layer.
 */
public interface Overlay {
    /**
     * Each method returns true when that kind of input goes to the overlay instead.
     */
    boolean consumesKey();

    boolean consumesPointer();
}

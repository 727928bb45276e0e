package unnamed;

/**
 * Marker for the listeners a component accepts in addListener.
 */
public interface Callback {
}

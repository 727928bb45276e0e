package unnamed;

/**
 * Marker for what a ToggleGroup holds (ToggleKey).
 */
public interface Item {
}

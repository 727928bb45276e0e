package unnamed;

/**
 * Marker for what an ItemList2 holds (ToggleKey).
 */
public interface Item {
}

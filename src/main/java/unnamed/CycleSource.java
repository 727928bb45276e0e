/*
 * Keeps the components a cycle walks through and a 1-based position that the static helpers read
 * and move; none of them wraps or clamps the position.
 */
package unnamed;

/**
 * The items a CycleIterator cycles through, with a 1-based current index that starts at 1.
 */
public final class CycleSource {
  private final Component[] items;
  private int index = 1;

  public CycleSource(Component[] items) {
    this.items = items;
  }

  static Component[] getItems(CycleSource source) {
    return source.items;
  }

  static Component getItemAt(CycleSource source, int index) {
    // Index 1 reads items[0]; an index of 0 or above items.length throws
    // ArrayIndexOutOfBoundsException.
    return source.items[index - 1];
  }

  static int getIndex(CycleSource source) {
    return source.index;
  }

  static void setIndex(CycleSource source, int index) {
    source.index = index;
  }

  static int nextIndex(CycleSource source) {
    // Pre-increment, so the new index is returned, e.g. 1 gives 2.
    return ++source.index;
  }

  static int previousIndex(CycleSource source) {
    return --source.index;
  }
}

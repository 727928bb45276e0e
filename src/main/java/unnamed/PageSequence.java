package unnamed;

/**
 * Pages to step through: whether there is a next and a previous one, those pages, and the name
 * of the current one.
 */
public interface PageSequence {
  boolean hasNext();
  boolean hasPrevious();

  /**
   * Returns the page in that direction, paired with hasNext and hasPrevious.
   */
  Component next();
  Component previous();
  String getName();
}

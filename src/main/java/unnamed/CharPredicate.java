package unnamed;

/**
 * Filter of a TextEntry: true refuses the character.
 */
public interface CharPredicate {
  /**
   * A true result keeps that character out of the entry.
   */
  boolean isNonDialChar(int ucs);
}

package unnamed;

/**
 * Source entry of a NamedValue; it carries nothing.
 */
public final class Entry {
}

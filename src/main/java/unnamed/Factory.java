package unnamed;

/**
 * Factory of a ListNode; it carries nothing.
 */
public final class Factory {
}

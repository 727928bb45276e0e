package unnamed;

/**
 * The running program, as a loader sees it.
 */
public interface Application {
}

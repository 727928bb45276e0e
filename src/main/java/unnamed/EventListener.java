package unnamed;

/**
 * A click listener under the name some classes implement.
 */
public interface EventListener extends ClickListener {
}

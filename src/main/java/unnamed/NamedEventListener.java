package unnamed;

/**
 * Receives a component's named events (Focused, Text, State, ...).
 */
public interface NamedEventListener extends Callback {
    /**
     * source is the component that fired the event, and eventName is its name, such as Focused.
     */
    void onNamedEvent(Object source, String eventName);
}

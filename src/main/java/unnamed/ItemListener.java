package unnamed;

/**
 * Receives a component's named events (Focused, Text, State, ...).
 */
public interface ItemListener extends Callback {
    void onItemSelected(Object source, String eventName);
}

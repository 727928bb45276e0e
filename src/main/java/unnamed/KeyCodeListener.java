package unnamed;

/**
 * Receives the key events (type and code) a component reports through notifyKeyCode.
 */
public interface KeyCodeListener extends Callback {
    /**
     * type and code are those of the reported key event.
     */
    void onKeyCode(Object source, int type, int code);
}

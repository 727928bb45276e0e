package unnamed;

/**
 * Receives the two numbers a component reports through notifyCoordinates.
 */
public interface ProgressListener extends Callback {
    void onProgress(Object source, int type, int code);
}

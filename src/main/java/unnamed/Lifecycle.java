package unnamed;

/**
 * Outcome of a TransferRequest: onStart on success, onPause or onStop on failure.
 */
public interface Lifecycle {
  public void onStart();

  public void onPause();

  public void onStop();
}

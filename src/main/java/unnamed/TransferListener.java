package unnamed;

/**
 * Outcome of a TransferRequest: onSent on success, onInterrupted or onFailed on failure.
 */
public interface TransferListener {
  /**
   * TransferRequest calls at most one of these per run, on its own thread.
   */
  public void onSent();

  public void onInterrupted();

  public void onFailed();
}

package unnamed;

/**
 * Describes a cell.
 */
public final class Cell {
  /** Internal layout. */
  public IconState layout;
  /** Requested cell width. */
  public Integer width;
  /** Requested cell height. */
  public Integer height;
  /** Caption value. */
  public String caption;
  public Border style;
}

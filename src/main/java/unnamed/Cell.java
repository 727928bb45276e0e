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
  /** Background colour, or null. */
  public Integer backgroundColor;
  /** 1 = right to left, 0 = left to right, null = not given. */
  public Integer direction;
  /** Name of the border in the same StyleMap; StyleMap.getCell sets style from it. */
  public String borderName;
}

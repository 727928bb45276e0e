package unnamed;

/**
 * A named style of the theme: its icon, sizes, caption, border, colour and direction.
 */
public final class Cell {
  /** The style's icon, or null. */
  public IconState icon;
  /** Requested width. */
  public Integer width;
  /** Requested height. */
  public Integer height;
  /** Caption value. */
  public String caption;
  public Border border;
  /** Background colour, or null. */
  public Integer backgroundColor;
  /** 1 = right to left, 0 = left to right, null = not given. */
  public Integer direction;
  /** Name of the border in the same StyleMap; StyleMap.getCell sets border from it. */
  public String borderName;
}

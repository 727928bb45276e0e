package unnamed;

public abstract class ItemBase extends Popup
{
  public ItemBase(Context item)
  {
    // The context is required; null throws at once.
    if(item == null)
      throw new IllegalArgumentException("null");

    this.item = item;
    setEnabled(false);
  }

  public final void setStyle(StyleMap theme)
  {
    super.setStyle(theme);
    setSkin(Styles.NONE);
  }

  public final Context getItem() {
    return item;
  }

  /**
   * Width comes from the context, height from the preferred height at that width.
   */
  public final Size getMinimumSize() {
    return new Size(item.getWidth(),getPreferredHeight(item.getWidth()));
  }

  public abstract String getLabel();

  private Context item;
}

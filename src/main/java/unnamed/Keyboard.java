package unnamed;

/**
 * An on-screen keyboard: it sends its keys to the context as key events.
 */
public abstract class Keyboard extends Popup
{
  public Keyboard(Context context)
  {
    // The context is required; null throws at once.
    if(context == null)
      throw new IllegalArgumentException("null");

    this.context = context;
    setEnabled(false);
  }

  public final void setStyle(StyleMap theme)
  {
    super.setStyle(theme);
    // The keyboard drops any skin the theme gives it.
    setSkin(Styles.NONE);
  }

  public final Context getContext() {
    return context;
  }

  /**
   * Width comes from the context, height from the preferred height at that width.
   */
  public final Size getMinimumSize() {
    // This is always the context's full width: a 240-wide canvas gives 240 by
    // getPreferredHeight(240).
    return new Size(context.getWidth(),getPreferredHeight(context.getWidth()));
  }

  public abstract String getLabel();

  private Context context;
}

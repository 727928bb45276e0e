package unnamed;

class CycleIterator implements SelectableItem
{
  private final CycleSource source;

  CycleIterator(CycleSource source) {
    this.source=source;
  }

  /**
   * Both are true only while the source has at least one item.
   */
  public boolean isSelected()
    {
      return CycleSource.getItems(source).length > 0;
    }

  public boolean isEnabled()
    {
      return CycleSource.getItems(source).length > 0;
    }

  public Component getPrimary()
    {
      // Moves the index to 1 when the position is past the item count before reading.
      CycleSource.setIndex(
               source,
               CycleSource.getPosition(source)>CycleSource.getItems(source).length ? 
               1 : 
               CycleSource.getIndex(source)
               );

      return CycleSource.getItemAt(source,CycleSource.getIndex(source));
    }

  public Component getSecondary()
    {
      // Moves the index to the item count when the offset is zero or less.
      CycleSource.setIndex(
               source,
               CycleSource.getOffset(source)<=0 ?
               CycleSource.getItems(source).length :
               CycleSource.getIndex(source)
               );

      return CycleSource.getItemAt(source,CycleSource.getIndex(source));
    }

  public String getName()
    {
      // Reads as index over item count, e.g. "2/5".
      return CycleSource.getIndex(source)+"/"+CycleSource.getItems(source).length;
    }
}

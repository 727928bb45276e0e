package unnamed;

class CycleIterator implements PageSequence
{
  private final CycleSource source;

  CycleIterator(CycleSource source) {
    this.source=source;
  }

  /**
   * Both are true only while the source has at least one item.
   */
  public boolean hasNext()
    {
      return CycleSource.getItems(source).length > 0;
    }

  public boolean hasPrevious()
    {
      return CycleSource.getItems(source).length > 0;
    }

  public Component next()
    {
      // Steps the index on, back to 1 when it passes the item count.
      CycleSource.setIndex(
               source,
               CycleSource.nextIndex(source)>CycleSource.getItems(source).length ? 
               1 : 
               CycleSource.getIndex(source)
               );

      return CycleSource.getItemAt(source,CycleSource.getIndex(source));
    }

  public Component previous()
    {
      // Steps the index back, round to the item count when it passes 1.
      CycleSource.setIndex(
               source,
               CycleSource.previousIndex(source)<=0 ?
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

/*
 * Callback interface with a single onClick method that receives an Event.
 */
package unnamed;

public interface ClickListener extends Callback
{
  public void onClick(Event event);
}

package unnamed;

/**
 * One ScrollList item: its id, name and data, and the ListCell that shows the name.
 */
public final class Binding {
  public final int id;
  public final String name;
  public final Object data;
  public final ListCell component;

  public Binding(int id, String name, Object data) {
    this.id = id;
    this.name = name;
    this.data = data;
    // Each binding builds its own cell. Selection is the cell's focus, not a separate flag.
    this.component = new ListCell(name);
  }

  /**
   * Selects this item: its cell takes the focus.
   */
  public final void select() {
    component.requestFocus();
  }

  public final boolean isSelected() {
    return component.isFocused();
  }
}

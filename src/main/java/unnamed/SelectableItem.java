package unnamed;

/**
 * Item exposing selection and enabled state, two components and a name.
 */
public interface SelectableItem {
  boolean isSelected();
  boolean isEnabled();

  Component getPrimary();
  Component getSecondary();
  String getName();
}

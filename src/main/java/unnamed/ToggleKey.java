package unnamed;

import java.util.Enumeration;

/**
 * A key with a checked state; in a group (ToggleGroup) checking one key unchecks the others.
 */
public class ToggleKey extends KeyLabel implements Item {
  private boolean checked;
  private final ToggleGroup group;

  public ToggleKey(String label, boolean checked, ToggleGroup group) {
    this(label, checked, group, 0);
  }

  /**
   * The last argument (a style number) is not used.
   */
  public ToggleKey(String label, boolean checked, ToggleGroup group, int style) {
    super(label);
    this.checked = checked;
    this.group = group;
    if (group != null) {
      // Joins the group on construction, so every grouped key takes part in unchecking.
      group.add(this);
    }
  }

  public final boolean isChecked() {
    return checked;
  }

  /**
   * Checking a grouped key unchecks the others first. A change of state dispatches an Event, after
   * the state has changed.
   */
  public final void setChecked(boolean checked) {
    // Setting the same state again does nothing and dispatches no event.
    if (this.checked == checked) {
      return;
    }
    if (checked && group != null) {
      for (Enumeration e = group.elements(); e.hasMoreElements(); ) {
        Object other = e.nextElement();
        // Each other key that was checked dispatches its own event before this key's event.
        if (other != this && other instanceof ToggleKey) {
          ((ToggleKey)other).setChecked(false);
        }
      }
    }
    this.checked = checked;
    repaint();
    dispatchEmptyEvent();
  }

  public final void setIcons(TiledImage icons) {
    // The current icon index is kept with the new icons.
    setIcon(icons, iconIndex);
  }

  public final void setIconIndex(int index) {
    setIcon(icons, index);
  }

  boolean isDown() {
    // A checked key is drawn as held down.
    return checked || super.isDown();
  }

  /**
   * A click on a key already checked in its group leaves it checked but still dispatches an Event,
   * so choosing it again can be told.
   */
  void click() {
    if (group == null) {
      setChecked(!checked);
    } else if (!checked) {
      setChecked(true);
    } else {
      dispatchEmptyEvent();
    }
  }
}

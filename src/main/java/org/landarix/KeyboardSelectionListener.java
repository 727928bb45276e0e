/*
 * Switches which on-screen keyboard the owner pane shows when a keyboard key is clicked. The
 * selected label comes from the clicked key, or else from the first checked key of the group. Any
 * current keyboard is removed first, and a keyboard with a different label is then looked up among
 * the midlet's keyboards and added.
 */
package org.landarix;

import java.util.Enumeration;

import unnamed.ClickListener;
import unnamed.Component;
import unnamed.Event;
import unnamed.Keyboard;
import unnamed.ToggleGroup;
import unnamed.ToggleKey;

final class KeyboardSelectionListener implements ClickListener {
	private final PagedPane owner;
	private final ToggleGroup group;

	public KeyboardSelectionListener(PagedPane owner, ToggleGroup group) {
		this.owner = owner;
		this.group = group;
	}

	public final void onClick(Event event) {
		Component source = (Component)event.getSource();
		Object userData = null;
		String selectedName = null;
		// Unchecking a toggle key does nothing; only a key being checked switches keyboards.
		if (source instanceof ToggleKey) {
			if (((ToggleKey)source).isChecked() == false) {
				return;
			}
		}

		if ((userData = source.getUserData()) == null) {
			// Fall back to the first checked key of the list
			Enumeration elements = group.elements();

			while (elements.hasMoreElements()) {
				ToggleKey item = (ToggleKey)elements.nextElement();

				if (item.isChecked()) {
					selectedName = item.getUserData().toString();

					break;
				}
			}
		} else {
			selectedName = userData.toString();
		}

		String currentName = null;
		if (PagedPane.getKeyboardSet(owner) != null) {
			currentName = PagedPane.getKeyboardSet(owner).getLabel();
			owner.removeChild(PagedPane.getKeyboardSet(owner));
			PagedPane.setKeyboardSet(owner, null);
		}
		// Picking the label of the keyboard already shown leaves it removed, so repeating the same
		// choice toggles it off. A label matching no keyboard leaves none shown.
		if (selectedName.equals(currentName) == false) {
			Keyboard[] keyboards = Midlet.instance.getKeyboards();
			Keyboard item = null;
			for (int i = 0; i < keyboards.length; i++) {
				if (selectedName.equals(keyboards[i].getLabel())) {
					item = keyboards[i];

					break;
				}
			}
			PagedPane.setKeyboardSet(owner, item);
			if (PagedPane.getKeyboardSet(owner) != null) {
				PagedPane.getKeyboardSet(owner).setVisible(true);
				owner.addChild(PagedPane.getKeyboardSet(owner));
			}
		}
		owner.invalidate();
		owner.repaint();
	}
}

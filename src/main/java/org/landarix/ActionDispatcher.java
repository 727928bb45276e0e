/*
 * Turns a click into an action string, taken from the clicked component's user data, and hands it
 * to Midlet.instance.processAction. Choice boxes and toggle keys run it at once, with
 * "{this.value}" replaced by the chosen value. Any other component with user data runs it on a new
 * ActionThread.
 */
package org.landarix;

import unnamed.ChoiceBox;
import unnamed.ClickListener;
import unnamed.Component;
import unnamed.Event;
import unnamed.NamedValue;
import unnamed.ToggleKey;
import unnamed.XmlParser;

public final class ActionDispatcher implements ClickListener {
	public final void onClick(Event event) {
		if (event.getSource() instanceof ChoiceBox) {
			ChoiceBox box = (ChoiceBox)event.getSource();

			if (box.getUserData() == null) {
				return;
			} else {
				// For example, user data "lang={this.value}" and a chosen value "fa" give
				// "lang=fa".
				NamedValue item = (NamedValue)event.getData();
				String action = XmlParser.replace(box.getUserData().toString(),
						"{this.value}", item.value);
				Midlet.instance.processAction(action);

				return;
			}
		} else if (event.getSource() instanceof ToggleKey) {
			ToggleKey key = (ToggleKey)event.getSource();

			// Unchecked keys stop here, so the placeholder below receives "true".
			if (key.getUserData() == null || key.isChecked() == false) {
				return;
			} else {
				String action = XmlParser.replace(key.getUserData().toString(),
						"{this.value}", key.isChecked() ? "true" : "false");
				Midlet.instance.processAction(action);

				return;
			}
		} else if (event.getSource() instanceof Component) {
			Component source = (Component)event.getSource();

			// Other components run their action on a separate thread
			if (source.getUserData() != null) {
				ActionThread thread = new ActionThread(this, source);
				thread.start();
			}
		}
	}
}

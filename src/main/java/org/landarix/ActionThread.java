/*
 * Runs a component's user data as an action on its own thread, so the click handler returns before
 * the action finishes.
 */
package org.landarix;

import unnamed.Component;

final class ActionThread extends Thread {
	private final Component item;

	ActionThread(ActionDispatcher dispatcher, Component item) {
		this.item = item;
	}

	public final void run() {
		Midlet.instance.processAction(item.getUserData().toString());
	}
}

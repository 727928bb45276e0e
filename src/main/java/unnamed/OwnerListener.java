/*
 * Gives a click the first owner binding whose name equals the event name, then dispatches it to
 * the owner; events with no matching binding are dropped.
 */
package unnamed;

import java.util.Enumeration;

final class OwnerListener implements ClickListener {
	private final Owner owner;

	OwnerListener(Owner owner) {this.owner = owner;}

	public final void onClick(Event e) {
		for (Enumeration en = Owner.getBindings(owner).elements(); en.hasMoreElements();) {
			Binding binding = (Binding) en.nextElement();
			if (binding.name.equals(e.getName())) {
				e.setBinding(binding);
				owner.dispatchEvent(e);
				break;
			}
		}
	}
}

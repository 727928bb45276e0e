package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The keys of a toggle group, kept in a Vector; duplicates are allowed and remove() drops only
 * the first equal element.
 */
public final class ToggleGroup {
	private Vector items = new Vector();

	public final void add(Item item) {items.addElement(item);}


	/**
	 * Matches with equals; an item added twice is still held once after one remove.
	 */
	public final void remove(Item item) {items.removeElement(item);}


	public final Enumeration elements() {return items.elements();}

}

package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Thin wrapper over a Vector; duplicates are allowed and remove() drops only the first equal
 * element.
 */
public final class ItemList2 {
	private Vector items = new Vector();

	public final void add(Item item) {items.addElement(item);}


	public final void remove(Item item) {items.removeElement(item);}


	public final Enumeration elements() {return items.elements();}

}

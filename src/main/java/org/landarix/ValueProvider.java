/*
 * Interface for objects that hand out a single value on request.
 */
package org.landarix;

public interface ValueProvider {
	public Object getValue();
}

package org.landarix;

import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.PropertyStore;

/**
 * The program's strings and settings: strings come from a resource and are never saved, settings
 * live in a record store and commit() saves them.
 */
public final class Settings extends PropertyStore {
	private static final String STRINGS = "/res/strings";
	private static final String STORE = "settings";
	private static Settings instance;
	/**
	 * Keys read from the strings resource; these are the transient ones.
	 */
	private final Hashtable stringKeys = new Hashtable();

	private Settings() {
		try {
			// A missing strings resource is only printed; getString then returns the keys
			// themselves.
			this.loadResource(STRINGS);
		} catch (Exception error) {
			error.printStackTrace();
		}

		// Only keys present before the store is read count as strings.
		for (Enumeration keys = this.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			stringKeys.put(key, key);
		}

		this.loadFromStore(STORE);
	}

	/**
	 * The one instance, loaded on first use.
	 */
	public static synchronized Settings getInstance() {
		// Synchronized so that two threads cannot each build an instance.
		if (instance == null) {
			instance = new Settings();
		}

		return instance;
	}

	/**
	 * The string for the key, or the key itself when the resource lacks it.
	 */
	public final String getString(String key) {
		String value = this.get(key);

		// Example: a missing "back" gives "back".
		return value == null ? key : value;
	}

	public final boolean commit() {
		return this.saveToStore(STORE);
	}

	/**
	 * Keys from the strings resource count as transient, so saving leaves them out.
	 */
	protected final boolean isTransient(String key) {
		return stringKeys.containsKey(key);
	}
}

/*
 * Provider that opens named resources. A "content:" name yields its own text as UTF-8 bytes, and a
 * "secure:" name yields a decoding stream over a located resource. An "archive:" name or a plain
 * name yields the first matching entry among the midlet's archives.
 */
package org.landarix;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import unnamed.ArchiveReader;
import unnamed.DecodingInputStream;
import unnamed.Provider;
import unnamed.ResourceLocator;

public final class ResourceResolver implements Provider {
	public final boolean accepts(String name) {
		// Plain names and inline "content:" data are handled here
		if (name.indexOf(":") != -1 || name.indexOf("/") != -1) {
			if (name.startsWith("content:") || name.startsWith("secure:") ||
					name.startsWith("archive:")) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	public final InputStream open(String name) {
		InputStream input = null;
		String path = null;

		if (name == null) {
			return null;
		}

		if ((name.startsWith("content:"))) {
			path = name.substring(8);
			byte[] data = null;

			try {
				data = path.getBytes("UTF-8");
			} catch (Exception error) {
			}

			return new ByteArrayInputStream(data);
		}

		if (name.startsWith("secure:")) {
			ResourceLocator resource = new ResourceLocator(name.substring(7));

			if ((input = resource.openStream()) == null) {
				return null;
			}

			return new DecodingInputStream(input);
		}

		if (name.startsWith("archive:")) {
			path = name.substring(8);
		} else {
			path = name;
		}

		ArchiveReader[] archives = Midlet.instance.getArchives();

		// Archives are tried in order and null slots are skipped; null is returned when no archive
		// has the path.
		for (int i = 0; i < archives.length; i++) {
			if (archives[i] != null) {
				if ((input = archives[i].openStream(path)) != null) {
					break;
				}
			}
		}

		return input;
	}
}

package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Collects one layout stream per requested language: every list entry whose key occurs in the name
 * adds a stream, and languages with no match fall back to the default layout.
 */
public class LayoutLoader {

    public static KeyLayout[] loadLayouts(String name, String[] languages) {

        boolean[] originalflags = new boolean[languages.length];
        Vector streams = new Vector();

        try {

			// Iterate each file name listing in the file list
			// to see which ones match our name

			name = name.toLowerCase();

			PropertyStore props = new PropertyStore();
			props.loadResource("/layouts/list");

			// A name can contain several keys, so one language may receive more than one stream,
			// in the list's key order.
			for (Enumeration i = props.keys(); i.hasMoreElements();) {
				String key = (String) i.nextElement();

				// Check if the name matches our file

				if (name.indexOf(key) >= 0) {
					for (int j = 0; j < languages.length; ++j) {
						try {
							// Load the file and append it to our list

							String filename = props.get(key);
							String language = languages[j];
							streams.addElement(new KeyLayout(LayoutLoader.class
									.getResourceAsStream("/layouts/"
											+ filename + "-" + language),
									language));
							System.out.println("filename: " + filename);

							// Set even if getResourceAsStream returned null, since only a thrown
							// exception skips this line; that language then gets no default.
							originalflags[j] = true;

						} catch (Exception e) {
						}
					}
				}
			}

			// Load the default layout for the languages for which
			// we found no specialized file.

			for (int j = 0; j < languages.length; ++j) {
				try {
					if (!originalflags[j]) {

						String language = languages[j];
						streams.addElement(new KeyLayout(LayoutLoader.class
								.getResourceAsStream("/layouts/default-"
										+ language), language));
						System.out.println("default: " + language);

					}
				} catch (Exception e) {
				}
			}

			KeyLayout[] result = new KeyLayout[streams.size()];
			for (int i = 0; i < result.length; ++i)
				result[i] = (KeyLayout) streams.elementAt(i);

			return result;

		} catch (IOException e) {
			e.printStackTrace();
			// Null is returned only when the layout list itself cannot be read; a missing file for
			// one language is silently skipped.
			return null;
		}
	}

}

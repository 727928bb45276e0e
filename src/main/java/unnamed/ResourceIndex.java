package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** ResourceIndex implements the ArchiveReader interface on top of an index
 * of keys stored under a base locator.
 */

public class ResourceIndex implements ArchiveReader {
	/** Constructs the resource index from a base url and a input-filter.
	 * The input-filter, if given, is applied to the index header and the
	 * main key index streams. */
	public ResourceIndex(ResourceLocator source, StreamFilter filter)
		throws java.io.IOException
	{
		// A null source is rejected before anything is opened.
		if (source == null) throw new IllegalArgumentException("null");

		// Set & validate source url, read header

		this.source = source;

		properties = new PropertyStore();

		// INDEX replaces the source's last path segment, so /book/x gives /book/INDEX.
		ResourceLocator headerUrl = new ResourceLocator(source, "INDEX");
		InputStream is = null;
		try {

			is = headerUrl.openStream();

			// Load the properties and make sure the file/format is sane

			properties.load((filter != null) ? filter.wrap(is) : is);

			// These values are parsed only to reject a malformed header; a missing or non-numeric
			// entry throws NumberFormatException.
			Integer.parseInt(properties.get("version"));
			Integer.parseInt(properties.get("packet_size"));
			Integer.parseInt(properties.get("record_count"));
			Integer.parseInt(properties.get("index_size"));
			// Only index_number is kept, and it fixes how many key lines are read below.
			int index_number = Integer.parseInt(properties.get("index_number"));
			Integer.parseInt(properties.get("page_number"));

			// keys and offsets are sized from index_number and filled in the same order, so
			// keys[i] pairs with offsets[i].
			keys = new String[count = index_number];
			offsets = new int[index_number];

		} catch (IOException e) {
			// The failing name is printed and the same exception passed on.
			System.out.println("Error in opening url: " + source);
			throw e;
		} finally {
			// is can still be null here if openStream threw, in which case the resulting exception
			// is swallowed.
			try { is.close(); } catch (Exception e) {}
			is = null;
		}

		// Now we begin loading the index records, by scanning the
		// string index file.  This is a format which simply has
		// a key on each line, trailed by tab character and then an
		// offset.

		ResourceLocator keysUrl = new ResourceLocator(headerUrl, "i");
		try {

			is = keysUrl.openStream();
			// The filter wraps the key list just as it wrapped the header.
			LineReader lr = new LineReader((filter != null) ? filter.wrap(is) : is);

			for (int i = 0; i < count; ++i) {
				String line = lr.readLine();
				int sep = line.indexOf("\t");
				// Each line must contain a tab; the file must hold at least index_number lines, or
				// readLine's result causes an exception.
				keys[i] = line.substring(0, sep);
				offsets[i] = Integer.parseInt(line.substring(sep + 1));
			}

		} finally {
			try { is.close(); } catch (Exception e) {}
		}



	}

	/** Opens the contents of the given key. */
	public final InputStream openStream(String key) {
		IndexEntry record;
		// An entry with a source redirects to another key and is followed until an entry without
		// one; a cycle of redirects never ends.
		while ((record = findEntry(key)) != null) {
			if (IndexEntry.getSource(record) == null) {
				// Content that cannot be opened is reported as not found.
				try {
					// The content is read through this index using the entry's fields.
					return new SegmentedInputStream(this, record);
				} catch (IOException e) {
					return null;
				}
			}

			// The redirect target is looked up on the next pass.
			key = IndexEntry.getSource(record);
		}

		return null;
	}

	/** Finds index entry identified with the given key.  The entry contains
	 * references for obtaining the content, possibly as description of a mapping. */
	private IndexEntry findEntry(String key) {
		// Binary search in an array of strings

		int first = 0, last = keys.length - 1, index;
		// Binary search over keys. The keys must be sorted in String.compareTo order, by UTF-16
		// code units, or existing keys can be missed.
		while (true) {
			if (first > last) {
				index = -(first + 1);
				break;
			}
			// first and last are never negative inside the loop, so the shift halves their sum.
			int mid = (first + last) >> 1;
			int cmp = key.compareTo(keys[mid]);

			if (mid < 0 || mid > last) {
				index = -(first + 1);
				break;
			} else if (cmp > 0) {
				first = mid + 1;
			} else if (cmp < 0) {
				last = mid - 1;
			} else {
				index = mid;
				break;
			}
		}

		// A miss gives index = -(insertion point + 1); it becomes the preceding key's slot
		// (insertion point - 1), or 0 if the key sorts before all keys. For example insertion
		// point 3 gives -4, then 2.
		if (index < 0) {
			if (index == -1) index = 0;
			else index = -index - 2;
		}

		if (index >= 0) {

			// Slot n is read from sub-file "i" + n, scanned linearly until an empty line or end of
			// stream.
			ResourceLocator slotUrl = new ResourceLocator(source, "i" + index);
			InputStream is = null;
			try {

				is = slotUrl.openStream();
				// Slot files are read without the filter, unlike the header and the key list.
				LineReader lr = new LineReader(is);

				String line;
				while ((line = lr.readLine()) != null && line.length() > 0) {
					// A line with no tab throws here. The catch below prints it, and the lookup
					// returns null.
					String lineKey = line.substring(0, line.indexOf('\t'));
					if (key.equals(lineKey)) {
						// found
						String[] fields = XmlParser.split(line, "\t");
						// A line needs at least four tab-separated fields; the fifth and sixth are
						// optional and become null when absent.
						return new IndexEntry(this,
								fields[0],
								Integer.parseInt(fields[1]),
								Integer.parseInt(fields[2]),
								Integer.parseInt(fields[3]),
								fields.length > 4 ? fields[4] : null,
								fields.length > 5 ? fields[5] : null);
					}
				}
				// The key is not in this slot.
				return null;

			} catch (Exception e) {
				// Read or parse errors are printed and reported as not found.
				e.printStackTrace();
			} finally {
				try { is.close(); } catch (Exception e) {}
			}

		}


		return null;
	}

	/**
	 * Returns null when the key has no entry. Unlike openStream, a redirecting entry is not
	 * followed here.
	 */
	public final String getValue(String key) {
		IndexEntry record;
		if ((record = findEntry(key)) == null) return null;
		return IndexEntry.getValue(record);
	}

	public final ResourceLocator getSource() { return source; }

	/**
	 * Reads any header entry, including ones not checked by the constructor.
	 */
	public final String getProperty(String key) { return properties.get(key); }

	/**
	 * Leaves source, keys and properties null.
	 */
	public ResourceIndex() {}

	// Private data //

	private ResourceLocator source;

	private String[] keys;
	private int[] offsets;
	private int count;

	private PropertyStore properties;
}

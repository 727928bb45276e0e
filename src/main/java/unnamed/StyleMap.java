package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Named borders, colours, sizes, images and styles (Cell). The default map is read from the theme
 * /res/theme.xml on first use; without the theme it stays empty.
 */
public class StyleMap {
    private static StyleMap defaultMap;

    /**
     * Hashtable takes no null names or values, so put throws on either.
     */
    private final Hashtable values = new Hashtable();

    /** Never null. The map is set before the theme is read, so a call while reading gets it. */
    public static synchronized StyleMap getDefault() {
        if (defaultMap == null) {
            defaultMap = new StyleMap();
            load(defaultMap, "/res/theme.xml");
        }
        return defaultMap;
    }

    private static void load(StyleMap map, String resource) {
        ResourceLocator base = new ResourceLocator(resource);
        InputStream in = base.openStream();
        // The map stays empty but is still kept as the default, so the theme is not tried again.
        if (in == null) {
            System.out.println("No theme: " + resource);
            return;
        }
        try {
            // The theme is read as UTF-8. On a read error the map keeps whatever was put before
            // the failure.
            new XmlParser(new StyleBuilder(new ValueResolver(), map, new Hashtable(), base))
                .parse(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path; an error while closing is ignored.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Border getBorder(String name) {
        Object value = values.get(name);
        return value instanceof Border ? (Border)value : null;
    }

    public Integer getInteger(String name) {
        Object value = values.get(name);
        return value instanceof Integer ? (Integer)value : null;
    }

    /** The named style, its border looked up from its border name when it has one. */
    public Cell getCell(String name) {
        Object value = values.get(name);
        if (!(value instanceof Cell)) {
            return null;
        }
        Cell cell = (Cell)value;
        // The border is looked up on first use and stored in the cell. A name that finds nothing
        // is looked up again on every call.
        if (cell.border == null && cell.borderName != null) {
            cell.border = getBorder(cell.borderName);
        }
        return cell;
    }
}

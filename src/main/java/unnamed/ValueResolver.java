package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Turns theme attribute values into colours, numbers and images. Colours are "#RRGGBB" (opaque)
 * or "#AARRGGBB", numbers are decimal, images are resource names relative to the theme. A null
 * value gives 0, or null.
 */
public class ValueResolver {
    public static int resolveColor(ValueResolver resolver, Object value) {
        if (value == null) {
            return 0;
        }
        String s = value.toString().trim();
        if (s.startsWith("#")) {
            // Parsed as a long, then cast to int, because "#AARRGGBB" with alpha 0x80 or more
            // overflows Integer.parseInt. The cast keeps the bits, so "#FF102030" becomes the
            // negative int 0xFF102030.
            int color = (int)Long.parseLong(s.substring(1), 16);
            // Seven characters means "#" plus six digits with no alpha, so full alpha is forced:
            // "#102030" becomes 0xFF102030.
            return s.length() == 7 ? 0xFF000000 | color : color;
        }
        // Without "#" the value is a decimal int, and non-digits throw NumberFormatException.
        return Integer.parseInt(s);
    }

    public static int resolveInt(ValueResolver resolver, Object value) {
        if (value == null) {
            return 0;
        }
        return Integer.parseInt(value.toString().trim());
    }

    /** A colour as an Integer, or null. */
    public static Integer resolveValue(ValueResolver resolver, Object value) {
        if (value == null) {
            return null;
        }
        return new Integer(resolveColor(resolver, value));
    }

    /**
     * Loads the image named by value beside base, once per name (cache). Null when the value is
     * null or the image cannot be read.
     */
    public static Image resolveImage(ValueResolver resolver, Hashtable cache, ResourceLocator base, Object value) {
        if (value == null) {
            return null;
        }
        String name = value.toString();
        Object cached = cache.get(name);
        // A name that is not cached gives null here and falls through to loading.
        if (cached instanceof Image) {
            return (Image)cached;
        }
        InputStream in = new ResourceLocator(base, name).openStream();
        // Nothing is cached on a miss or a failure, so a later call tries the name again.
        if (in == null) {
            return null;
        }
        try {
            Image image = Image.createImage(in);
            cache.put(name, image);
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether or not decoding succeeded, and a failing close is
            // ignored.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}

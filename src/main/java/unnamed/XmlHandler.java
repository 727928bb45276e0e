package unnamed;

import java.util.Hashtable;

/**
 * Receives what XmlParser reads; attrs is null for a tag without attributes.
 */
public interface XmlHandler {
    void text(String text);

    /**
     * Implementations must accept a null attrs as well as a filled table.
     */
    void startTag(String name, Hashtable attrs);

    void endTag(String name);
}

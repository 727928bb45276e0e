package unnamed;

/**
 * Ends XmlParser's reading (end of input or the root element closed).
 */
public class ParseException extends Exception {
}

/*
 * Pairs display text with a value, and toString() returns the text.
 */
package unnamed;

final public class NamedValue {
  private String text;
  public String value;

  public NamedValue(Entry entry, String text, String value) {
    this.text = text;
    this.value = value;
  }

  public final String toString() {
    return text;
  }
}

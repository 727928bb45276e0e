/*
 * Returns true for any code point that is not an ASCII digit, an extended Arabic-Indic digit
 * (U+06F0–U+06F9) or '+'.
 */
package unnamed;

public final class DialCharFilter
implements CharPredicate {
    public final boolean isNonDialChar(int ucs32) {
        return ! (48 <= ucs32 && ucs32 <= 57 || 1776 <= ucs32 && ucs32 <= 1785 || ucs32 == 43);
    }
}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A font as the components use it: line height, widths, word wrapping and drawing.
 */
public abstract class Font {
    public abstract int getLineHeight();

    public abstract int stringWidth(String s);

    /**
     * Draws s with its top at y; x is the left edge, or the right edge when rtl. Uses the current
     * colour.
     */
    public abstract void drawText(Graphics g, String s, int x, int y, boolean rtl);

    /**
     * Breaks text into lines no wider than width, at spaces where it can and inside a word only
     * when the word alone is too wide; each newline starts a new line. Line i is lineIndents[i]
     * narrower when that entry exists. The text stays in logical order, so rtl changes nothing
     * here; drawText aligns it. A null text gives no lines.
     */
    public String[] wrap(String text, int width, boolean rtl, int[] lineIndents, boolean unused) {
        Vector lines = new Vector();
        if (text != null) {
            int pos = 0;
            while (true) {
                int nl = text.indexOf('\n', pos);
                wrapParagraph(nl < 0 ? text.substring(pos) : text.substring(pos, nl), width, lineIndents, lines);
                if (nl < 0) {
                    break;
                }
                pos = nl + 1;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    private void wrapParagraph(String s, int width, int[] lineIndents, Vector lines) {
        int n = s.length();
        if (n == 0) {
            lines.addElement(s);
            return;
        }
        int start = 0;
        while (start < n) {
            int line = lines.size();
            int avail = width - (lineIndents != null && line < lineIndents.length ? lineIndents[line] : 0);
            // Takes words while they fit.
            int end = start;
            int next = start;
            while (next < n) {
                int space = s.indexOf(' ', next + 1);
                int candidate = space < 0 ? n : space;
                if (stringWidth(s.substring(start, candidate)) > avail) {
                    break;
                }
                end = next = candidate;
            }
            // The first word is too wide: takes as many characters as fit, at least one.
            if (end == start) {
                end = start + 1;
                while (end < n && stringWidth(s.substring(start, end + 1)) <= avail) {
                    ++end;
                }
            }
            lines.addElement(s.substring(start, end));
            start = end;
            while (start < n && s.charAt(start) == ' ') {
                ++start;
            }
        }
    }
}

package unnamed;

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
     * The lines of breakLines as strings; a null text gives no lines. The text stays in logical
     * order, so rtl changes nothing here; drawText aligns it.
     */
    public String[] wrap(String text, int width, boolean rtl, int[] lineIndents, boolean unused) {
        if (text == null) {
            return new String[0];
        }
        int[] bounds = breakLines(text, width, lineIndents);
        // Each start and end pair gives one string.
        String[] result = new String[bounds.length / 2];
        for (int i = 0; i < result.length; ++i) {
            result[i] = text.substring(bounds[2 * i], bounds[2 * i + 1]);
        }
        return result;
    }

    /**
     * Breaks text into lines no wider than width: at newlines, at the last space that fits, or inside
     * a word too wide for a line. Line i is lineIndents[i] narrower when that entry exists. Returns
     * each line's start and end (exclusive) in pairs; a text ending with a newline ends with an
     * empty line.
     */
    int[] breakLines(String text, int width, int[] lineIndents) {
        // The array holds two ints per line and doubles when full.
        int[] out = new int[32];
        int count = 0;
        int n = text.length();
        int start = 0;
        while (true) {
            int line = count / 2;
            // Lines past the end of lineIndents use the full width.
            int avail = width - (lineIndents != null && line < lineIndents.length ? lineIndents[line] : 0);
            int end = start;
            int space = -1;
            int w = 0;
            while (end < n && text.charAt(end) != '\n') {
                char c = text.charAt(end);
                // Widths are summed char by char, so the width of a pair may differ from the
                // font's width of the whole string.
                w += stringWidth(String.valueOf(c));
                // end > start keeps at least one char per line even when that char is wider than
                // avail, so every pass moves on.
                if (w > avail && end > start) {
                    break;
                }
                if (c == ' ') {
                    space = end;
                }
                ++end;
            }
            boolean newline = end < n && text.charAt(end) == '\n';
            int next = newline ? end + 1 : end;
            // A line cut mid-text swallows a space at the cut; otherwise it goes back to its last
            // space, which ends the line and is skipped. E.g. "abc defg" with room for six chars
            // gives 0..3, and the next line starts at 4.
            if (!newline && end < n) {
                if (text.charAt(end) == ' ') {
                    next = end + 1;
                } else if (space > start) {
                    end = space;
                    next = space + 1;
                }
            }
            if (count + 2 > out.length) {
                int[] grown = new int[out.length * 2];
                System.arraycopy(out, 0, grown, 0, count);
                out = grown;
            }
            out[count++] = start;
            out[count++] = end;
            if (next >= n && !newline) {
                break;
            }
            start = next;
        }
        int[] result = new int[count];
        System.arraycopy(out, 0, result, 0, count);
        return result;
    }
}

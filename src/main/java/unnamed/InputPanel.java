/*
 * An on-screen keyboard made of the character keys from lowercaseKeys followed by nine control
 * keys. On event 8 it lays them out in rowCount equal rows plus one control row. Two flags, caps
 * and symbol mode, choose which of four label arrays the character keys show. Arrow and clear keys
 * send a type-1 then a type-2 code through onKeyCode, which forwards them to the context.
 */
package unnamed;

public final class InputPanel
extends Keyboard
implements ClickListener,
KeyCodeListener {
    private String title;
    private RepeatingKey[] keys;
    private int rowCount;
    /**
     * Always nine, the length of the control label list. It sets how many keys go in the last row.
     */
    private int controlCount;
    /**
     * Together with capsMode, this chooses the label set: neither gives lowerKeys, caps only gives
     * upperKeys, symbol only gives numberKeys, and both give upperNumberKeys.
     */
    private boolean symbolMode = false;
    private boolean capsMode = false;
    private String[] lowerKeys;
    private String[] upperKeys;
    private final String[] numberKeys;
    private final String[] upperNumberKeys;

    public InputPanel(Context context, String title, int rowCount, String[] lowercaseKeys, String[] uppercaseKeys, String[] digitKeys, String[] upperDigitKeys) {
        super(context);
        this.title = title;
        this.rowCount = rowCount;
        this.lowerKeys = lowercaseKeys;
        this.upperKeys = uppercaseKeys;
        this.numberKeys = digitKeys;
        this.upperNumberKeys = upperDigitKeys;
        // Control keys are placed after the character keys in this order; onEvent and onClick
        // depend on these labels.
        String[] extra = new String[]{"A", "12", " ", "Enr", "\u2191", "\u2193", "\u2190", "\u2192", "Clr"};
        // A 0 marks a key that sends no code: it gets null frames and is handled by label in
        // onClick. The others send the code given, for example 32 for the space key and -8 for
        // "Clr".
        int[] extraCtrl = new int[]{0, 0, 32, 10, 0, 0, 0, 0, -8};
        this.controlCount = extra.length;
        // Character keys fill indexes 0 to n-1 and the controls follow. onEvent walks this array
        // in that order, row by row.
        this.keys = new RepeatingKey[lowercaseKeys.length + extra.length];
        int i = 0;
        while (i < lowercaseKeys.length) {
            String s = lowercaseKeys[i];
            int[] codes = InputPanel.toCodePoints(s);
            // The third argument is false for character keys and, for controls, true exactly when
            // the control has no code.
            RepeatingKey key = new RepeatingKey(s, codes, false);
            key.addListener(this);
            this.keys[i] = key;
            this.addChild(key);
            ++i;
        }
        i = 0;
        while (i < extra.length) {
            int[] codes = extraCtrl[i] == 0 ? null : new int[]{extraCtrl[i]};
            RepeatingKey key = new RepeatingKey(extra[i], codes, extraCtrl[i] == 0);
            key.addListener(this);
            this.keys[lowercaseKeys.length + i] = key;
            this.addChild(key);
            ++i;
        }
    }

    private static int[] toCodePoints(String string) {
        char[] chars = string.toCharArray();
        int[] result = new int[chars.length];
        int i = 0;
        while (i < chars.length) {
            result[i] = chars[i];
            ++i;
        }
        return result;
    }

    public final void onKeyCode(Object source, int type, int code) {
        if (source instanceof RepeatingKey) {
            this.getContext().dispatchPress(type, code, true);
        }
    }

    public final boolean isRightToLeft() {
        return false;
    }

    public final int getPreferredHeight(int width) {
        Insets padding = this.getInsets();
        // Five key widths tall with ten keys across. For example, a width of 200 with no insets
        // gives a key width of 20 and a height of 100.
        int keyWidth = (width - padding.left - padding.right) / 10;
        return keyWidth * 5;
    }

    public final void onEvent(int id, Object data) {
        Rect rect;
        if (id == 8) {
            rect = this.getDrawBounds();
            int x = rect.getX();
            int y = rect.getY();
            int w = rect.getWidth();
            int h = rect.getHeight();
            // The character keys are split evenly over rowCount rows, with one more row for the
            // controls.
            int nkey = this.lowerKeys.length / this.rowCount;
            // lowerKeys.length should be a multiple of rowCount: count runs straight on from the
            // character rows into the control row. For example, 40 keys in 4 rows gives 10 per
            // row, and a height of 100 gives rows of 20.
            int ry = h / (this.rowCount + 1);
            int rw = w / nkey;
            // The control row's width left over after nine normal keys, shared among the three
            // wide keys. For example, nkey 10 and rw 20 give (10-9)*20/3 = 6, so the space key,
            // "Enr" and "Clr" are 26 wide.
            int szCtrl = (nkey - this.controlCount) * rw / 3;
            int row = 0;
            int count = 0;
            while (row < this.rowCount + 1) {
                int iCol = 0;
                int x2 = x;
                // the last row holds the control keys
                while (iCol < (this.rowCount == row ? this.controlCount : nkey)) {
                    int w2 = rw;
                    String label = this.keys[count].getLabel();
                    // The label is tested for every key in the row, so a character key whose
                    // current label is one of these is widened too.
                    if (label.equals(" ") || label.equals("Enr") || label.equals("Clr")) {
                        w2 += szCtrl;
                    }
                    this.keys[count].setBounds(x2, y + ry * row, w2, ry);
                    x2 += w2;
                    ++count;
                    ++iCol;
                }
                ++row;
            }
        }
    }

    public final String getLabel() {
        return this.title;
    }

    public final void onClick(Event event) {
        RepeatingKey key;
        // Only keys without frames react here; character keys are reported through onKeyCode.
        if (event.getSource() instanceof RepeatingKey && ((RepeatingKey)event.getSource()).getFrames() == null) {
            key = (RepeatingKey)event.getSource();
            // The toggle's label is its state: "A" and "a" switch caps, and "12" and "ab" switch
            // symbols. setText flips the label so the next click takes the opposite branch.
            if ("A".equals(key.getLabel())) {
                this.capsMode = true;
                // When symbol mode is on, caps selects upperNumberKeys instead of upperKeys.
                this.setKeyLabels(this.symbolMode ? this.upperNumberKeys : this.upperKeys);
                key.setText("a");
            } else if ("a".equals(key.getLabel())) {
                this.capsMode = false;
                this.setKeyLabels(this.symbolMode ? this.numberKeys : this.lowerKeys);
                key.setText("A");
            } else if ("12".equals(key.getLabel())) {
                this.symbolMode = true;
                this.setKeyLabels(this.capsMode ? this.upperNumberKeys : this.numberKeys);
                key.setText("ab");
            } else if ("ab".equals(key.getLabel())) {
                this.symbolMode = false;
                this.setKeyLabels(this.capsMode ? this.upperKeys : this.lowerKeys);
                key.setText("12");
            } else if ("Clr".equals(key.getLabel())) {
                // Each of these controls sends the same code twice through onKeyCode, first with
                // type 1 and then with type 2. The arrows use -1, -2, -4 and -3.
                this.onKeyCode(key, 1, -8);
                this.onKeyCode(key, 2, -8);
            } else if ("\u2191".equals(key.getLabel())) {
                this.onKeyCode(key, 1, -1);
                this.onKeyCode(key, 2, -1);
            } else if ("\u2193".equals(key.getLabel())) {
                this.onKeyCode(key, 1, -2);
                this.onKeyCode(key, 2, -2);
            } else if ("\u2190".equals(key.getLabel())) {
                this.onKeyCode(key, 1, -4);
                this.onKeyCode(key, 2, -4);
            } else if ("\u2192".equals(key.getLabel())) {
                this.onKeyCode(key, 1, -3);
                this.onKeyCode(key, 2, -3);
            }
        }
    }

    /**
     * Entry i relabels keys[i], so the array should be no longer than lowerKeys; longer entries
     * would land on the controls. New frames keep these keys non-null, so onClick keeps ignoring
     * them.
     */
    private void setKeyLabels(String[] newLabels) {
        int i = 0;
        while (i < newLabels.length) {
            this.keys[i].setText(newLabels[i]);
            this.keys[i].setFrames(InputPanel.toCodePoints(newLabels[i]));
            ++i;
        }
    }
}

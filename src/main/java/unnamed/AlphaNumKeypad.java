/*
 * An on-screen keypad with twelve character keys in a three-column grid on the right, and six
 * function keys stacked in the left column. Three toggle keys ("ABC", "123", "...") share one
 * ToggleGroup, and checking one swaps the character keys' text and codes to the uppercase, digit
 * or symbol array. Every key reports to this object. Each key code goes straight to the context's
 * dispatchPress.
 */
package unnamed;

public final class AlphaNumKeypad
extends Keyboard
implements ClickListener,
KeyCodeListener {
    /**
     * Fixed slots: 0–11 are character keys, 12–14 the mode toggles, and 15–17 enter, space and
     * clear. onEvent and onClick address keys by these indexes.
     */
    private Component[] keys = new Component[18];
    private String[] upperLabels;
    private final String[] numberLabels;
    private final String[] symbolLabels;

    public AlphaNumKeypad(Context context, String[] uppercaseKeys, String[] digitKeys, String[] symbolKeys) {
        super(context);
        this.upperLabels = uppercaseKeys;
        this.numberLabels = digitKeys;
        this.symbolLabels = symbolKeys;
        int i = 0;
        // Only the first twelve entries of each label array are read, so every array needs at
        // least twelve or an ArrayIndexOutOfBoundsException follows.
        while (i < 12) {
            this.keys[i] = new RepeatingKey(uppercaseKeys[i], AlphaNumKeypad.toCodePoints(uppercaseKeys[i]));
            ++i;
        }
        ToggleGroup list = new ToggleGroup();
        // "ABC" starts checked, which matches the uppercase labels the loop above gave the
        // character keys.
        this.keys[12] = new ToggleKey("ABC", true, list);
        this.keys[13] = new ToggleKey("123", false, list);
        this.keys[14] = new ToggleKey("...", false, list);
        this.keys[15] = new RepeatingKey("enter", new int[]{-10});
        this.keys[16] = new RepeatingKey("space", new int[]{32});
        this.keys[17] = new RepeatingKey("clear", new int[]{-8});
        int i2 = 0;
        while (i2 < this.keys.length) {
            this.keys[i2].addListener(this);
            this.addChild(this.keys[i2]);
            ++i2;
        }
    }

    public final void onEvent(int eventId, Object info) {
        Rect bounds;
        if (eventId == 8) {
            bounds = this.getDrawBounds();
            int width = bounds.getWidth() / 4;
            int height = bounds.getHeight() / 4;
            int functionHeight = bounds.getHeight() / 6;
            int j = 0;
            while (j < 4) {
                int i = 0;
                while (i < 3) {
                    // Columns 1–3 each get a quarter of the width, and column 0 is left for the
                    // function keys. For example, with x=0 and width 160, each column is 40 wide
                    // and key 4 (j=1, i=1) goes at x=80 in the second row.
                    this.keys[j * 3 + i].setBounds(bounds.getX() + (i + 1) * width, bounds.getY() + j * height, width, height);
                    ++i;
                }
                ++j;
            }
            j = 0;
            while (j < 6) {
                // The function keys use a sixth of the height each, not a quarter. For example, a
                // height of 120 gives rows of 20, which puts slot 17 ("clear") at y=100.
                this.keys[j + 12].setBounds(bounds.getX(), bounds.getY() + j * functionHeight, width, functionHeight);
                ++j;
            }
        }
    }

    public final boolean isRightToLeft() {
        return false;
    }

    public final int getPreferredHeight(int width) {
        // The width divided by 1.6, e.g. 160 gives 100.
        return (int)(width / 1.6);
    }

    public final String getLabel() {
        return "en";
    }

    /**
     * Each UTF-16 char becomes one int, so a character outside the BMP yields two entries, not one
     * code point.
     */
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

    /**
     * Every key code is passed on with true, whichever key sent it.
     */
    public final void onKeyCode(Object source, int type, int code) {
        this.getContext().dispatchPress(type, code, true);
    }

    public final void onClick(Event event) {
        String[] selectedLabels;
        // Only a toggle that is now checked causes a relabel; clicks that leave a toggle unchecked
        // do nothing. Any checked label other than "ABC" or "123" selects the symbol array.
        if (event.getSource() instanceof ToggleKey && ((ToggleKey)event.getSource()).isChecked()) {
            ToggleKey toggle = (ToggleKey)event.getSource();
            selectedLabels = "ABC".equals(toggle.getLabel()) ? this.upperLabels : ("123".equals(toggle.getLabel()) ? this.numberLabels : this.symbolLabels);
            int i = 0;
            while (i < 12) {
                // Slots 0–11 always hold RepeatingKey instances from the constructor. Both text
                // and frames are replaced, so each key sends what it shows.
                RepeatingKey key = (RepeatingKey)this.keys[i];
                key.setText(selectedLabels[i]);
                key.setFrames(AlphaNumKeypad.toCodePoints(selectedLabels[i]));
                ++i;
            }
        }
    }
}

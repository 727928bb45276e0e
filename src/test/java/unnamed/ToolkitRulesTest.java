/*
 * Exercises the toolkit's rules with the emulator started before each test: rectangle geometry,
 * focus and children of plain components, painting, dirty areas, font wrapping, text entry, toggle
 * groups, pointer clicks, paged text, dialogs, style maps read from theme XML, a repeating task
 * and a cycling pane. The shared Log listener records what a control sends, and press delivers
 * each key as two dispatches, first with 1 and then with 2. Tests that change Emu.root() do it
 * while holding its monitor.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Rules of the toolkit: geometry, wrapping, the controls, dialogs, styles and the cycling pane. */
public class ToolkitRulesTest {
    /**
     * Runs before every test, so each one can reach Emu.root() and Emu.top().
     */
    @Before
    public void start() throws Exception {
        Emu.start();
    }

    /** Records what a component sends: events' sources and data, and named events. */
    static final class Log implements ClickListener, NamedEventListener {
        /**
         * Every Event delivered to onClick, in arrival order.
         */
        final Vector events = new Vector();
        /**
         * The name of each named event, in arrival order; tests count these to check how many
         * changes were told.
         */
        final Vector names = new Vector();
        /**
         * A ToggleKey's checked state, read while its click is being delivered.
         */
        final Vector checked = new Vector();

        public void onClick(Event e) {
            events.addElement(e);
            // Reading the state inside the callback shows whether the listener was told before or
            // after the change.
            if (e.getSource() instanceof ToggleKey) {
                checked.addElement(new Boolean(((ToggleKey)e.getSource()).isChecked()));
            }
        }

        public void onNamedEvent(Object source, String name) {
            names.addElement(name);
        }
    }

    /**
     * Sends the same key code, game action and synthetic flag twice, first with 1 and then with 2,
     * so a control sees both dispatches of one keypress.
     */
    private static void press(Component c, int keyCode, int gameAction, boolean synthetic) {
        c.dispatchKeyEvent(1, keyCode, gameAction, synthetic);
        c.dispatchKeyEvent(2, keyCode, gameAction, synthetic);
    }

    @Test
    public void rectanglesContainIntersectAndUnite() {
        // The rectangle covers x 10 to 14 and y 20 to 23, so (14,23) is inside and (15,20) is not;
        // containsLocal counts from the rectangle's own corner, so local (2,2) is inside while
        // (10,20) and (5,0) are not.
        Rect r = new Rect(10, 20, 5, 4);
        assertTrue(r.contains(10, 20));
        assertTrue(r.contains(14, 23));
        assertFalse(r.contains(15, 20));
        assertFalse(r.contains(2, 2));
        assertTrue(r.containsLocal(2, 2));
        assertFalse(r.containsLocal(5, 0));
        assertFalse(r.containsLocal(10, 20));
        // Rectangles that only touch, starting at x 15 or y 24, one past the last covered column
        // or row, do not intersect.
        assertTrue(r.intersects(new Rect(14, 23, 5, 5)));
        assertFalse(r.intersects(new Rect(15, 20, 5, 5)));
        assertFalse(r.intersects(new Rect(10, 24, 5, 5)));
        // Union with (0,30,2,2): left 0, top 20, right max(15,2)=15, bottom max(24,32)=32, giving
        // (0,20,15,12).
        r.union(new Rect(0, 30, 2, 2));
        assertEquals(new Rect(0, 20, 15, 12), r);
    }

    @Test
    public void focusPassesToAChildInViewWhichIsThenActive() {
        Component root = new Component();
        Component panel = new Component();
        Component child = new Component();
        root.addChild(panel);
        panel.addChild(child);
        panel.setBounds(0, 100, 50, 50);
        child.setBounds(0, 0, 50, 20);
        // Focus asked of the panel ends on its child, which then reports itself both focused and
        // active.
        panel.requestFocus();
        assertTrue(child.isFocused());
        assertTrue(child.isActive());
    }

    @Test
    public void removeAllChildrenDetachesEachChild() {
        Component parent = new Component();
        Component[] kids = {new Component(), new Component(), new Component()};
        for (int i = 0; i < kids.length; i++) {
            parent.addChild(kids[i]);
        }
        // Each of the three children is checked, so every one must lose its parent link, not just
        // the first or last.
        parent.removeAllChildren();
        for (int i = 0; i < kids.length; i++) {
            assertNull(kids[i].getParent());
        }
    }

    @Test
    public void paintGivesTheGraphicsBackAsItWas() {
        Component parent = new Component();
        Component child = new Component();
        parent.addChild(child);
        parent.setBounds(0, 0, 40, 40);
        child.setBounds(10, 10, 10, 10);
        Graphics g = Image.createImage(50, 50).getGraphics();
        // The graphics starts at (5,5); painting the parent and its offset child must leave that
        // translation unchanged afterwards.
        g.translate(5, 5);
        parent.paint(g);
        assertEquals(5, g.getTranslateX());
        assertEquals(5, g.getTranslateY());
    }

    @Test
    public void shrinkingRepaintsTheAreaLeft() {
        Component c = new Component();
        Rect dirty;
        // Holding the root's monitor keeps any other holder of it from running between the two
        // takeDirtyRect calls.
        synchronized (Emu.root()) {
            Emu.root().addChild(c);
            c.setBounds(0, 0, 50, 50);
            // This first take clears the area dirtied by adding c, so the second holds only what
            // the shrink marked.
            TimerLayer.takeDirtyRect((TimerLayer)Emu.root());
            c.setBounds(0, 0, 20, 20);
            dirty = TimerLayer.takeDirtyRect((TimerLayer)Emu.root());
            // c is removed and the root repainted so later tests find the root as before.
            Emu.root().removeChild(c);
            Emu.root().repaint();
        }
        // Going from 50x50 to 20x20 must mark at least the old 50x50 area, since the strips c no
        // longer covers need repainting too.
        assertTrue(dirty.getWidth() >= 50 && dirty.getHeight() >= 50);
    }

    @Test
    public void imageCanvasPanelPaintsTheGivenStageAtTheDrawArea() {
        // The red border given to the constructor is what the panel paints inside its 4-pixel
        // margin skin.
        ImageCanvasPanel panel = new ImageCanvasPanel(new SolidBorder(0xFF0000));
        panel.setSkin(new MarginBorder(4, 4, 4, 4));
        panel.setBounds(0, 0, 40, 40);
        Image image = Image.createImage(40, 40);
        panel.paint(image.getGraphics());
        int[] rgb = new int[1];
        // Pixel (4,4) is the first inside the margins; the mask drops the alpha byte before
        // comparing.
        image.getRGB(rgb, 0, 1, 4, 4, 1, 1);
        assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
    }

    @Test
    public void tileCentredHorizontallyByTheStandardAnchor() {
        TiledImage tiles = new TiledImage("/res/down.png");
        Image red = Image.createImage(12, 12);
        Graphics g = red.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 12, 12);
        tiles.setImage(red);
        Image image = Image.createImage(40, 40);
        // A 12-wide tile anchored HCENTER|TOP at (20,20) spans x 14 to 25 from y 20, so pixel
        // (14,20) is its first column.
        tiles.drawTileAligned(image.getGraphics(), 0, 20, 20, Graphics.HCENTER | Graphics.TOP);
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 14, 20, 1, 1);
        assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
    }

    @Test
    public void scrollListKeys() {
        Component root = new Component();
        ScrollList list = new ScrollList();
        root.addChild(list);
        list.setBounds(0, 0, 100, 100);
        list.requestFocus();
        // an empty grid list ignores up and down
        press(list, -2, 6, false);
        press(list, -1, 1, false);
        // in one column down moves to the next item, up to the previous
        list.setSingleColumn(0);
        for (int i = 0; i < 3; i++) {
            list.addItem(new Binding(i, "item" + i, null));
        }
        // From item 1, -2 with game action 6 selects item 2; two presses of -1 with action 1 then
        // walk back to item 0.
        list.getItem(1).select();
        press(list, -2, 6, false);
        assertTrue(list.getItem(2).isSelected());
        press(list, -1, 1, false);
        press(list, -1, 1, false);
        assertTrue(list.getItem(0).isSelected());
    }

    @Test
    public void fontWrapsAtWidthIndentsAndNewlines() {
        Font f = new DefaultFont();
        // w is the exact width of "aa bb", so it fits on one line at w and breaks at the space at
        // w - 1.
        int w = f.stringWidth("aa bb");
        assertArrayEquals(new String[] {"aa bb"}, f.wrap("aa bb", w, false, null, false));
        assertArrayEquals(new String[] {"aa", "bb"}, f.wrap("aa bb", w - 1, false, null, false));
        // With {1} the same text no longer fits at w; with {0, 1} only the second of three lines
        // is broken.
        assertArrayEquals(new String[] {"aa", "bb"}, f.wrap("aa bb", w, false, new int[] {1}, false));
        assertArrayEquals(new String[] {"aa bb", "aa", "bb", "aa bb"},
            f.wrap("aa bb\naa bb\naa bb", w, false, new int[] {0, 1}, false));
        // Two newlines in a row yield an empty line between the others.
        assertArrayEquals(new String[] {"aa", "", "bb"}, f.wrap("aa\n\nbb", 1000, false, null, false));
        // A word wider than the limit is broken inside itself; each piece fits and the pieces join
        // back to the word with nothing lost.
        String[] split = f.wrap("abcdef", f.stringWidth("abc"), false, null, false);
        assertTrue(split.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            assertTrue(f.stringWidth(split[i]) <= f.stringWidth("abc"));
            joined.append(split[i]);
        }
        assertEquals("abcdef", joined.toString());
        // Null text gives an empty array rather than null.
        assertEquals(0, f.wrap(null, 100, false, null, false).length);
    }

    @Test
    public void textEntryFiltersMultiTapsClearsAndTellsEachChange() throws Exception {
        TextEntry number = new TextEntry();
        // With the dial filter 'a' is dropped, while '+', the synthetic '5' and '7' are kept,
        // giving "+57" and one named event per accepted character.
        number.setFilter(new DialCharFilter());
        Log log = new Log();
        number.addListener(log);
        press(number, 'a', 0, false);
        press(number, '+', 0, false);
        press(number, '5', 0, true);
        press(number, '7', 0, false);
        assertEquals("+57", number.getText());
        assertEquals(3, log.names.size());
        assertEquals("Text", log.names.elementAt(0));

        TextEntry field = new TextEntry();
        // The layout maps key 2 to x, y and z: two presses of 2 cycle from x to y, 3 is not in it
        // and goes in as itself, and the next 2 starts a new x; each of the four changes is told.
        field.addLayout(new KeyLayout(new ByteArrayInputStream("2=xyz\n".getBytes()), "ruletest"));
        field.addListener(log);
        log.names.removeAllElements();
        press(field, '2', 0, false);
        press(field, '2', 0, false);
        assertEquals("y", field.getText());
        press(field, '3', 0, false);
        press(field, '2', 0, false);
        assertEquals("y3x", field.getText());
        assertEquals(4, log.names.size());

        // The expected texts fit -3 with action 2 moving the caret one place left from the end and
        // -8 deleting before it: "abc" becomes "ac", then "c", and a third -8 with nothing before
        // the caret changes nothing.
        field.setText("abc");
        press(field, -3, 2, false);
        press(field, -8, 0, false);
        assertEquals("ac", field.getText());
        press(field, -8, 0, false);
        press(field, -8, 0, false);
        assertEquals("c", field.getText());
        assertEquals(7, log.names.size());
    }

    @Test
    public void toggleKeysInAGroupUncheckEachOtherAndTellAfterTheChange() {
        ToggleGroup group = new ToggleGroup();
        ToggleKey a = new ToggleKey("a", true, group);
        ToggleKey b = new ToggleKey("b", false, group);
        Log la = new Log();
        Log lb = new Log();
        a.addListener(la);
        b.addListener(lb);
        // Checking b unchecks a; the recorded states are false for a and true for b, so each
        // listener hears after its own change.
        b.setChecked(true);
        assertTrue(b.isChecked());
        assertFalse(a.isChecked());
        assertEquals(Boolean.FALSE, la.checked.elementAt(0));
        assertEquals(Boolean.TRUE, lb.checked.elementAt(0));
        // Setting an already checked key again sends no second click.
        b.setChecked(true);
        assertEquals(1, lb.events.size());
    }

    @Test
    public void keyLabelClicksOnlyWhenReleasedWhereItWasPressed() {
        KeyLabel key = new KeyLabel("k");
        key.setBounds(0, 0, 40, 20);
        Log log = new Log();
        key.addListener(log);
        // Press at (10,10), then release one pixel away at (11,10): the key stops being pressed,
        // sends no click and tells only the two named events.
        key.handlePointerEvent(4, 10, 10, 1000, new DragState());
        assertTrue(key.isPressed());
        key.handlePointerEvent(5, 11, 10, 1100, new DragState());
        assertFalse(key.isPressed());
        assertEquals(0, log.events.size());
        assertEquals(2, log.names.size());
        // Press and release at the same point give exactly one click, with the key as its source.
        key.handlePointerEvent(4, 10, 10, 3000, new DragState());
        key.handlePointerEvent(5, 10, 10, 3100, new DragState());
        assertEquals(1, log.events.size());
        assertSame(key, ((Event)log.events.elementAt(0)).getSource());
    }

    @Test
    public void textPageShowsThePageHoldingAPosition() {
        StringBuffer words = new StringBuffer();
        // Eighty words "w10 " to "w89 ", four characters each.
        for (int i = 10; i < 90; i++) {
            words.append('w').append(i).append(' ');
        }
        String text = words.toString();
        TextPage page = new TextPage(text);
        int p = text.indexOf("w60");
        page.setPage(p);
        // Room for three lines of text plus 8 pixels.
        page.setBounds(0, 0, 80, 3 * page.getFont().getLineHeight() + 8);
        assertShows(page, text, p);
        // A position beyond the first page gives view mode 0.
        assertEquals(0, page.getViewMode());

        page.setPage(text.indexOf("w11"));
        // A position on the first page gives view mode 1, and that page is a prefix of the text.
        assertEquals(1, page.getViewMode());
        String first = page.getTextOnScreen();
        assertTrue(text.startsWith(first));
        page.nextPage();
        assertEquals(0, page.getViewMode());
        // The next page starts one character after the first page's text, which is the space left
        // between them.
        assertEquals(text.length() - first.length(), page.getTextToEnd().length() + 1);
        p = text.indexOf("w30");
        page.setPage(p);
        assertShows(page, text, p);
    }

    private static void assertShows(TextPage page, String text, int p) {
        // The page's start is the text length minus what remains from the page on; p must lie in
        // [start, start + shown length).
        int start = text.length() - page.getTextToEnd().length();
        assertTrue(start <= p && p < start + page.getTextOnScreen().length());
    }

    @Test
    public void messageDialogShowsButtonsByTypeAndTellsWhichWasClicked() throws Exception {
        // Type 2 shows both buttons; the later updates show only the positive one for 34 and
        // neither for 1.
        MessageDialog dialog = new MessageDialog("Title", "Text", 2);
        Log log = new Log();
        dialog.addListener(log);
        KeyLabel yes;
        KeyLabel no;
        synchronized (Emu.root()) {
            dialog.show(null, Emu.top());
            DialogContent content = (DialogContent)Emu.find(dialog, DialogContent.class);
            yes = DialogContent.getPositiveButton(content);
            no = DialogContent.getNegativeButton(content);
            assertTrue(yes.isVisible() && no.isVisible());
            dialog.update("Title", "Text", 34, null, "OK", "Cancel");
            assertTrue(yes.isVisible());
            assertFalse(no.isVisible());
            dialog.update("Title", "Text", 1, null, "OK", "Cancel");
            assertFalse(yes.isVisible() || no.isVisible());
            dialog.update("Title", "Text", 4, null, "OK", "Cancel");
        }
        Emu.tap(yes);
        Emu.tap(no);
        synchronized (Emu.root()) {
            Emu.root().removeChild(dialog);
        }
        // Tapping yes then no gives two events sourced from the dialog, carrying TRUE then FALSE.
        assertEquals(2, log.events.size());
        Event e = (Event)log.events.elementAt(0);
        assertSame(dialog, e.getSource());
        assertEquals(Boolean.TRUE, e.getData());
        assertEquals(Boolean.FALSE, ((Event)log.events.elementAt(1)).getData());
    }

    @Test
    public void styleMapGivesNullForAbsentNamesAndResolvesBorderNames() throws Exception {
        StyleMap theme = StyleMap.getDefault();
        assertNull(theme.getBorder("NOSUCH"));
        assertNull(theme.getInteger("NOSUCH"));
        assertNull(theme.getCell("NOSUCH"));
        // "BACKGOURND" is read as an integer in the theme, yet asking for it as a border still
        // gives null.
        assertNull(theme.getBorder("BACKGOURND"));
        assertNull(theme.getCell("SELECT"));

        StyleMap map = new StyleMap();
        // The small theme defines border LINE; "boxed" gets that same object, "loose" names a
        // missing border and gets null, and the stray x= attribute does not stop GAP from reading
        // 3.
        new XmlParser(new StyleBuilder(new ValueResolver(), map, new Hashtable(),
            new ResourceLocator("/res/theme.xml"))).parse(new StringReader(
                "<theme version=\"1\"><border-simple name=\"LINE\" color=\"#FF0000\"/>"
                + "<style name=\"boxed\"><border-name value=\"LINE\"/></style>"
                + "<style name=\"loose\"><border-name value=\"NOSUCH\"/></style>"
                + "<style><border-name value=\"LINE\"/></style><size name=\"GAP\" value=\"3\" x=/></theme>"));
        assertNotNull(map.getBorder("LINE"));
        assertSame(map.getBorder("LINE"), map.getCell("boxed").border);
        assertNull(map.getCell("loose").border);
        assertEquals(3, map.getInteger("GAP").intValue());
        // a parser made without a handler reads the document and reports nothing
        new XmlParser().parse(new StringReader("<a b=\"c\">d</a>"));
    }

    @Test
    public void repeatingTaskRunsEveryPeriodOnOneWorker() throws Exception {
        // The run count and the set of worker threads are shared with the task and changed only
        // under the lock on runs.
        final int[] runs = new int[1];
        final Hashtable workers = new Hashtable();
        RepeatingTask task = new RepeatingTask(new Runnable() {
            public void run() {
                synchronized (runs) {
                    runs[0]++;
                    workers.put(Thread.currentThread(), Boolean.TRUE);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }, 0, 10);
        task.start();
        // Waits until at least two runs have happened.
        Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                synchronized (runs) {
                    return runs[0] >= 2;
                }
            }
        });
        // stopped during a run and started again: once that run ends, one worker runs the task
        task.stop();
        task.start();
        Thread.sleep(100);
        workers.clear();
        Thread.sleep(200);
        task.stop();
        assertEquals(1, workers.size());
    }

    @Test
    public void cyclingPaneFlipsByKeysAndWraps() {
        Component[] items = {new Component(), new Component(), new Component()};
        SlidingPane pane = new SlidingPane(new CycleIterator(new CycleSource(items)), true);
        pane.setBounds(0, 0, 100, 100);
        // The header label shows the current position as "n/3".
        ScrollingText indicator = SliderPanel.getHeaderLabel((SliderPanel)Emu.find(pane, SliderPanel.class));
        // -4 with action 5 steps forward: item 1 and "2/3"; two more steps wrap round to item 0.
        press(pane, -4, 5, false);
        assertSame(items[1], pane.getFocusedLeaf());
        assertEquals("2/3", indicator.getText());
        press(pane, -4, 5, false);
        press(pane, -4, 5, false);
        assertSame(items[0], pane.getFocusedLeaf());
        assertEquals("1/3", indicator.getText());
        // -3 with action 2 steps back from item 0 and wraps to item 2.
        press(pane, -3, 2, false);
        assertSame(items[2], pane.getFocusedLeaf());
        assertEquals("3/3", indicator.getText());
        // After setDirection(1) the same key steps forward, wrapping from item 2 to item 0.
        pane.setDirection(1);
        press(pane, -3, 2, false);
        assertSame(items[0], pane.getFocusedLeaf());
        assertEquals("1/3", indicator.getText());
    }
}

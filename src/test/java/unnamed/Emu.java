package unnamed;

import java.io.File;
import java.util.function.Predicate;

import org.landarix.Midlet;
import org.landarix.Paging;

/**
 * Test harness: starts the program once in MicroEmulator's headless host, in this JVM, and drives
 * its canvas the way the host does (keys, pointer), holding the tree's lock like the host's events.
 */
public final class Emu {
    public static final File SMS = new File(System.getProperty("sms.folder", "target/sms"));

    public static synchronized Midlet start() throws Exception {
        // The emulator starts only once per JVM. Later calls only return to the home page.
        if (Midlet.instance == null) {
            // The MIDlet is loaded through this JVM's class loader, so the tests see the same
            // Midlet.instance the emulator runs.
            org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "org.landarix.Midlet"});
            waitFor(new Condition() {
                public boolean holds() {
                    // The program is ready only once the home page has been pushed.
                    return Midlet.instance != null && Midlet.instance.getPaging() != null
                        && Midlet.instance.getPaging().getPageCount() > 0;
                }
            });
        }
        home();
        return Midlet.instance;
    }

    /** Closes every page above the home page. */
    public static void home() throws Exception {
        Paging paging = Midlet.instance.getPaging();
        synchronized (root()) {
            while (paging.getPageCount() > 1) {
                // Back never closes the home page, so the loop stops at one page.
                paging.doCommand("back");
            }
            // Removes dialogs and popups that a test left above the root's first child, which is
            // kept.
            for (int i = root().getChildCount() - 1; i > 0; i--) {
                root().removeChild(root().getChild(i));
            }
            // Focuses the home page so that the next keys reach it.
            top().requestFocus();
        }
    }

    public static Component root() {
        return Midlet.instance.getCanvas().getRoot();
    }

    public static Component top() {
        Paging paging = Midlet.instance.getPaging();
        // The top page is the last child of the paging.
        return paging.getChild(paging.getPageCount() - 1);
    }

    /** Waits until the top page is of the given class, and returns it. */
    public static Component waitTop(final Class type) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                // A page that is pushed but not yet focused would not receive keys, so the wait is
                // for both.
                return type.isInstance(top()) && top().isFocused();
            }
        });
        return top();
    }

    public static void key(int keyCode) {
        Context canvas = Midlet.instance.getCanvas();
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    public static void keys(String phoneKeys) throws Exception {
        for (int i = 0; i < phoneKeys.length(); i++) {
            // Each character is passed as its key code. MIDP digit key codes equal their
            // characters, so '5' is 53.
            key(phoneKeys.charAt(i));
        }
    }

    /** A game action's key (MicroEmulator's default device: UP -1, DOWN -2, LEFT -3, RIGHT -4, FIRE -5). */
    public static void action(int gameAction) {
        key(Midlet.instance.getCanvas().getKeyCode(gameAction));
    }

    /** A tap at the centre of the component, in canvas coordinates. */
    public static void tap(Component c) {
        int x = c.getWidth() / 2, y = c.getHeight() / 2;
        // Adds each offset up to the root. Under a right-to-left parent x is mirrored: in a parent
        // 240 wide, x 10 and width 50 become 180.
        for (Component p = c; p.getParent() != null; p = p.getParent()) {
            Component parent = p.getParent();
            x += parent.isRightToLeft() ? parent.getWidth() - p.getX() - p.getWidth() : p.getX();
            y += p.getY();
        }
        Context canvas = Midlet.instance.getCanvas();
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
    }

    public static void drag(int x0, int y0, int x1, int y1) {
        Context canvas = Midlet.instance.getCanvas();
        canvas.pointerPressed(x0, y0);
        // A midway move makes the pointer be seen moving before it is released.
        canvas.pointerDragged((x0 + x1) / 2, (y0 + y1) / 2);
        canvas.pointerDragged(x1, y1);
        canvas.pointerReleased(x1, y1);
    }

    /** The first descendant of the given class, depth first, or null. */
    public static Component find(Component in, Class type) {
        return find(in, c -> type.isInstance(c));
    }

    /** The MenuItem whose text is the given one, below the component, or null. */
    public static MenuItem item(Component in, String text) {
        return (MenuItem)find(in, c -> c instanceof MenuItem && text.equals(((MenuItem)c).getText()));
    }

    /** The KeyLabel showing the given label, below the component, or null. */
    public static KeyLabel label(Component in, String label) {
        return (KeyLabel)find(in, c -> c instanceof KeyLabel && label.equals(((KeyLabel)c).getLabel()));
    }

    /** The first component, depth first, that the test holds for, or null. */
    private static Component find(Component in, Predicate<Component> test) {
        if (test.test(in)) {
            return in;
        }
        for (int i = 0; i < in.getChildCount(); i++) {
            Component found = find(in.getChild(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a new file in the SMS folder's out/ and returns its text. */
    public static String waitSent(final int before) throws Exception {
        final File out = new File(SMS, "out");
        waitFor(new Condition() {
            public boolean holds() {
                return sent() > before;
            }
        });
        // The last name in sort order is taken as the newest message.
        File[] files = out.listFiles((dir, name) -> name.endsWith(".txt"));
        java.util.Arrays.sort(files);
        return new String(java.nio.file.Files.readAllBytes(files[files.length - 1].toPath()), "UTF-8");
    }

    /** The messages sent so far; a message still being written (.tmp) is not counted. */
    public static int sent() {
        String[] names = new File(SMS, "out").list((dir, name) -> name.endsWith(".txt"));
        return names == null ? 0 : names.length;
    }

    private static boolean holds(Condition c) throws Exception {
        // Before the canvas exists there is no tree to lock, so Emu.class is locked instead.
        Object lock = Midlet.instance == null || Midlet.instance.getCanvas() == null ? (Object)Emu.class : root();
        synchronized (lock) {
            return c.holds();
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition c) throws Exception {
        // Every wait gives up after 10 s.
        long end = System.currentTimeMillis() + 10000;
        // Conditions are read under the tree's lock, so a page or dialog being built on another
        // thread (ActionThread, the SMS listener) is seen only once it is complete.
        while (!holds(c)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeps outside the lock so that the program's threads can go on.
            Thread.sleep(20);
        }
    }
}

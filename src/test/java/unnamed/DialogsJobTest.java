/*
 * Exercises a message dialog, the language choice list and menu scrolling through the emulator's
 * keys and pointer. A ClickListener records the dialog's answer, the choice box is opened by FIRE
 * and moved through as a grid, and the home menu is dragged, then waited on until it springs back.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.landarix.Midlet;

/** Job 13: dialogs answer their buttons and keys, the choice list chooses, menus scroll. */
public class DialogsJobTest {
    @Test
    public void dialogButtonsAndKeys() throws Exception {
        Emu.start();
        // A one-element array lets the anonymous listener hand the click's data to the assertions.
        final Object[] answer = new Object[1];
        MessageDialog dialog = new MessageDialog("Title", "Text", 2);
        dialog.addListener(new ClickListener() {
            public void onClick(Event e) {
                answer[0] = e.getData();
            }
        });
        dialog.show(Midlet.instance.getCanvas(), Midlet.instance.getPaging());
        // FIRE right after show answers TRUE; after RIGHT, FIRE answers FALSE.
        Emu.action(Canvas.FIRE);
        assertEquals(Boolean.TRUE, answer[0]);
        Emu.action(Canvas.RIGHT);
        Emu.action(Canvas.FIRE);
        assertEquals(Boolean.FALSE, answer[0]);
        // Hiding the dialog also detaches it from its parent.
        dialog.setVisible(false);
        assertNull(dialog.getParent());
    }

    @Test
    public void choiceListChoosesByKeys() throws Exception {
        Emu.start();
        ChoiceBox box = (ChoiceBox)Emu.find(Emu.top(), ChoiceBox.class);
        // Focus goes to the box first so that FIRE opens its popup.
        box.requestFocus();
        Emu.action(Canvas.FIRE);
        ChoicePopup popup = ChoiceBox.getPopup(box);
        assertTrue(popup.isVisible());
        // the list is a grid of two columns: right moves to the next item, down one row
        Emu.action(Canvas.RIGHT);
        assertTrue(ChoicePopup.getList(popup).getItem(1).isSelected());
        // From item 1, DOWN moves one row of two items, landing on Arabic.
        Emu.action(Canvas.DOWN);
        Emu.action(Canvas.FIRE);
        assertEquals("Arabic", ChoiceBox.getSelectedLabel(box).getText());
        // Choosing an item closes the popup, so getPopup gives null.
        assertNull(ChoiceBox.getPopup(box));
        // The choice changed the stored layout, which stays in the running program, so it is set
        // back to en.
        Midlet.instance.processAction("c:layout=en");
    }

    @Test
    public void menusScrollByKeysAndDrag() throws Exception {
        Emu.start();
        final Component menu = ((org.landarix.MenuScreen)Emu.top()).getContent();
        final Component first = menu.getChild(0);
        menu.getChild(menu.getChildCount() - 1).requestFocus();
        Emu.action(Canvas.DOWN);
        // top is the first item's y before the drag; dragging upwards moves the content up and
        // lowers that y.
        final int top = first.getY();
        Emu.drag(80, 100, 80, 20);
        Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return first.getY() < top;
            }
        });
        // content shorter than the view springs back all the way
        Emu.waitFor(new Emu.Condition() {
            public boolean holds() {
                return first.getY() == menu.getDrawBounds().getY();
            }
        });
    }
}

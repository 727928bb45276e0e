/*
 * Picks Farsi in the home page's choice box by taps, then checks the setting, its copy in the
 * settings record store, and that the look-up page's search field turns right to left. The layout
 * is set back to en at the end because the program and its store outlive the test.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.landarix.LookUpScreen;
import org.landarix.Midlet;

/** Job 2: the language choice is stored, survives a restart and mirrors the search field. */
public class HomeJobTest {
    @Test
    public void languageChoiceIsStoredAndMirrorsTheSearchField() throws Exception {
        Emu.start();
        ChoiceBox box = (ChoiceBox)Emu.find(Emu.top(), ChoiceBox.class);
        // Tapping child 1 of the box opens its popup.
        Emu.tap(box.getChild(1));
        ScrollList list = ChoicePopup.getList(ChoiceBox.getPopup(box));
        assertEquals("Farsi", list.getItem(1).name);
        // Tapping the item's component chooses it and closes the popup.
        Emu.tap(list.getItem(1).component);
        assertEquals("Farsi", ChoiceBox.getSelectedLabel(box).getText());
        assertEquals("fa", Midlet.instance.processAction("c:layout")[0]);
        PropertyStore stored = new PropertyStore();
        stored.loadFromStore("settings");
        assertEquals("fa", stored.get("layout"));

        Emu.tap(Emu.item(Emu.top(), "Look up a word (chapters)"));
        LookUpScreen page = (LookUpScreen)Emu.waitTop(LookUpScreen.class);
        assertTrue(((ChapterView)page.getContent()).getSearchField().isRightToLeft());
        Midlet.instance.processAction("c:layout=en");
    }
}

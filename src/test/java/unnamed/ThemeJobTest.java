package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.landarix.CharCounterScreen;
import org.landarix.Midlet;

/** Job 11: the theme's colours, borders, sizes and icons reach the components that read them. */
public class ThemeJobTest {
    @Test
    public void themeValuesReachTheComponents() throws Exception {
        Emu.start();
        StyleMap theme = StyleMap.getDefault();
        // The root's background must be the theme's integer stored under this name.
        assertEquals(theme.getInteger("BACKGOURND").intValue(), Emu.top().getBackgroundColor());
        assertTrue(theme.getBorder("KEYBOARD") instanceof BevelBorder);
        assertTrue(theme.getBorder("SCROLL") instanceof ImageBorder);
        assertEquals(theme.getBorder("KEYBOARD"), Emu.label(Midlet.instance.getKeyboards()[0], "abc2").getSkin());
        // A scroll bar's minimum width must equal the theme's SCROLL-THICKNESS.
        assertEquals(theme.getInteger("SCROLL-THICKNESS").intValue(),
            new ScrollBar(1).getMinimumSize().getWidth());

        Midlet.instance.processAction("compose");
        // Waits until a CharCounterScreen is on top rather than assuming processAction switched
        // screens at once.
        CharCounterScreen form = (CharCounterScreen)Emu.waitTop(CharCounterScreen.class);
        // the back and send buttons show the theme's icons instead of their text labels
        assertNotNull(theme.getCell("back").icon.image);
        assertNull(Emu.label(form, "Back"));
        assertNull(Emu.label(form, "Send"));
    }
}

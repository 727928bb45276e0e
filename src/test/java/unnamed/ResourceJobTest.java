package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Test;

/** Job 12: ResourceLocator opens every kind of name through its providers. */
public class ResourceJobTest {
    private static String read(String name) throws Exception {
        InputStream in = new ResourceLocator(name).openStream();
        assertNotNull(name, in);
        StringBuffer text = new StringBuffer();
        for (int c; (c = in.read()) != -1;) {
            text.append((char)c);
        }
        return text.toString();
    }

    @Test
    public void everyKindOfNameOpens() throws Exception {
        Emu.start();
        assertTrue(read("/res/strings").indexOf("ok=OK") >= 0);
        assertEquals(read("/res/strings"), read("res:/res/strings"));
        assertEquals("inline text", read("content:inline text"));
        assertTrue(read("ch1.txt").startsWith(read("archive:ch1.txt").substring(0, 20)));
        assertEquals(read("boat"), read("boats"));
        org.landarix.Midlet.instance.processAction("c:layout=en");
        assertTrue(read("rms://settings:1").length() > 0);
        assertTrue(new ResourceLocator("secure:/res/strings").openStream() instanceof DecodingInputStream);
        assertNull(new ResourceLocator("nothing-of-that-name").openStream());
    }
}

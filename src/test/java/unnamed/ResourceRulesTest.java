/*
 * Tests ResourceLocator's name resolution and its providers, the book's ResourceIndex, LineReader
 * and PropertyStore, against the started program's resources. Emu.start runs once for the whole
 * class. bytes and text read a stream or named resource fully, and utf8 turns a string into a
 * UTF-8 stream. Fixed adds providers of ruletest: names to the locator's provider list, which
 * stays changed for the rest of the run.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of the resource layer: names, providers, the book archive, lines and property files. */
public class ResourceRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
    }

    /**
     * Reads one byte at a time until -1, so the result holds the whole stream; the stream is not
     * closed.
     */
    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) {
            out.write(b);
        }
        return out.toByteArray();
    }

    static String text(String name) throws IOException {
        InputStream in = new ResourceLocator(name).openStream();
        // Null when nothing opens the name, which the tests of missing names rely on.
        return in == null ? null : new String(bytes(in), "UTF-8");
    }

    static InputStream utf8(String s) throws IOException {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    /** A provider of "ruletest:" names: null text opens nothing, "!" fails with an IOException. */
    static final class Fixed implements Provider {
        private final String text;

        Fixed(String text) {
            this.text = text;
        }

        public boolean accepts(String name) {
            return name.startsWith("ruletest:");
        }

        /**
         * "!" throws, null opens nothing, and any other text comes back as UTF-8 bytes, so one
         * class covers all three outcomes of the provider-order check.
         */
        public InputStream open(String name) throws IOException {
            if ("!".equals(text)) {
                throw new IOException("refused");
            }
            return text == null ? null : utf8(text);
        }
    }

    @Test
    public void namesResolveAgainstTheirBase() {
        // A relative name replaces what follows the base's last slash; a name starting with / or a
        // scheme stands alone; a colon after a slash, as in sub/x:y, is not a scheme; under res:a
        // the part after the scheme is replaced; a null base leaves the name as is.
        ResourceLocator index = new ResourceLocator("/book/INDEX");
        assertEquals("/book/i", new ResourceLocator(index, "i").toString());
        assertEquals("/book/sub/x:y", new ResourceLocator(index, "sub/x:y").toString());
        assertEquals("/other", new ResourceLocator(index, "/other").toString());
        assertEquals("res:/a", new ResourceLocator(index, "res:/a").toString());
        assertEquals("res:b", new ResourceLocator(new ResourceLocator("res:a"), "b").toString());
        assertEquals("c", new ResourceLocator(null, "c").toString());
    }

    @Test
    public void eachKindOfNameOpensThroughItsProvider() throws Exception {
        String i = text("/book/i");
        assertTrue(i.startsWith("bell\t0\n"));
        // The same bytes come through a plain path and through res: with one or three slashes.
        assertEquals(i, text("res:/book/i"));
        assertEquals(i, text("res:///book/i"));
        // content: gives the rest of the name itself as UTF-8 text, é included.
        assertEquals("h\u00e9llo", text("content:h\u00e9llo"));

        // A bare name and archive: both look the name up in the book archive at /book/.
        String boat = new String(bytes(new ResourceIndex(new ResourceLocator("/book/"), null)
            .openStream("boat")), "UTF-8");
        assertEquals(boat, text("boat"));
        assertEquals(boat, text("archive:boat"));

        RecordStore store = RecordStore.openRecordStore("ruletest", true);
        int id = store.addRecord("stored".getBytes(), 0, 6);
        store.closeRecordStore();
        assertEquals("stored", text("rms://ruletest:" + id));
        assertNull(text("rms://ruletest"));
        assertNull(text("rms://nosuchstore:1"));

        // A missing file, archive entry or secure: source gives null rather than an exception.
        assertNull(text("/nosuch"));
        assertNull(text("nosuch"));
        assertNull(text("secure:/nosuch"));

        // The first provider that opens a name wins; one that opens nothing or fails is passed over.
        ResourceLocator.addProvider(new Fixed(null));
        ResourceLocator.addProvider(new Fixed("!"));
        ResourceLocator.addProvider(new Fixed("B"));
        ResourceLocator.addProvider(new Fixed("C"));
        // C is never asked because B opens the name first.
        assertEquals("B", text("ruletest:x"));
    }

    @Test
    public void secureNamesGiveTheDecodingStreamOverTheirSource() throws Exception {
        // secure: wraps the stream of the name after it in a DecodingInputStream; here six source
        // characters give three bytes, and available reports all three before any read.
        InputStream in = new ResourceLocator("secure:content:abcdef").openStream();
        assertTrue(in instanceof DecodingInputStream);
        assertEquals(3, in.available());
        assertEquals(3, bytes(in).length);
    }

    @Test
    public void bookIndexReadsEntriesAcrossPacketsFollowsRedirectsAndGivesTitles() throws Exception {
        ResourceIndex book = new ResourceIndex(new ResourceLocator("/book/"), null);
        // ch2.txt: packet 0, offset 1004, 849 bytes, so it runs on into p1 (packets of 1024 bytes).
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // Joining p0 to p3 gives the archive as one byte run, so the entry can be cut at its
        // offset across packet borders.
        for (int p = 0; p < 4; p++) {
            all.write(bytes(new ResourceLocator("/book/p" + p).openStream()));
        }
        byte[] expected = new byte[849];
        // 1004 + 849 = 1853 ends inside p1, which starts at byte 1024.
        System.arraycopy(all.toByteArray(), 1004, expected, 0, 849);
        assertArrayEquals(expected, bytes(book.openStream("ch2.txt")));

        // boats follows its redirect and gives the same 15 bytes as boat.
        byte[] boat = bytes(book.openStream("boat"));
        assertEquals(15, boat.length);
        assertArrayEquals(boat, bytes(book.openStream("boats")));

        // getValue gives an entry's title; an entry without a title, or a name not in the index,
        // gives null, and canal opens nothing.
        assertEquals("The Harbour", book.getValue("ch1.txt"));
        assertEquals("The Storm", book.getValue("ch4.txt"));
        assertNull(book.getValue("boat"));
        assertNull(book.getValue("aaa"));
        assertNull(book.getValue("zzz"));
        assertNull(book.openStream("canal"));

        // An entry whose packet is missing is not found.
        assertNull(new ResourceIndex(new ResourceLocator("/ruletest/"), null).openStream("gone"));
    }

    @Test
    public void lineReaderSplitsLinesAndDecodesUtf8() throws Exception {
        // Lines may end in \r\n or \n; an empty line gives "", a last line without an end is still
        // returned, and two-, three- and four-byte UTF-8 sequences decode to the same chars, the
        // last as a surrogate pair.
        LineReader lines = new LineReader(utf8("a\r\n\nb\u00e9\u20ac\ud83d\ude00\r\nlast"));
        assertEquals("a", lines.readLine());
        assertEquals("", lines.readLine());
        assertEquals("b\u00e9\u20ac\ud83d\ude00", lines.readLine());
        assertEquals("last", lines.readLine());
        assertNull(lines.readLine());

        // A final \r\n yields no extra empty line.
        lines = new LineReader(utf8("x\r\n"));
        assertEquals("x", lines.readLine());
        assertNull(lines.readLine());
    }

    @Test
    public void propertyFilesLoadAsWritten() throws Exception {
        PropertyStore p = new PropertyStore();
        // The BOM is dropped, only the first = splits, \n and \\ are unescaped while the
        // backslash-q pair is dropped whole, and lines starting with #, without =, with an empty
        // key, or last without a line end are not loaded.
        p.load(utf8("\ufeffa=b=c\r\nk=x\\ny\\\\z\\q\n#c=1\nnoeq\n=v\nu=\u00e9\nlast=1"));
        assertEquals("b=c", p.get("a"));
        assertEquals("x\ny\\z", p.get("k"));
        assertEquals("\u00e9", p.get("u"));
        assertNull(p.get("#c"));
        assertNull(p.get("noeq"));
        assertNull(p.get(""));
        assertNull(p.get("last"));
    }

    @Test
    public void aSaveThatFailsIsReported() throws Exception {
        // a store whose first record was deleted cannot have record 1 replaced
        RecordStore store = RecordStore.openRecordStore("ruletest-save", true);
        store.addRecord(new byte[1], 0, 1);
        store.addRecord(new byte[1], 0, 1);
        store.deleteRecord(1);
        store.closeRecordStore();
        // The failure is reported as false instead of thrown; put returns the store, so the calls
        // chain.
        assertFalse(new PropertyStore().put("k", "v").saveToStore("ruletest-save"));
    }
}

/*
 * Checks that FileIndex reads back entries from a binary file written by SettingsWriter or by
 * SizedBlockWriter. Each test writes an index tree of entry nodes into the temporary directory,
 * opens the file with a FileIndex and compares the pos of the entry that a who value and a time
 * bound select. The static block registers the stored value types once, when the class is loaded,
 * before any test writes or reads a Value.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileIndexTest {
    @TempDir
    File dir;

    static {
        VariantType_JUNIT_Registrar.registerStoredTypes();
    }

    /**
     * Writes one empty keyed entry node. Attribute names and values pair up by array position: who
     * is a string, at a long and pos an int.
     */
    private static void entry(SettingsWriter out, String who, long at, int pos) throws IOException {
        out.beginKeyedNode(Atoms.entryTag,
                new Value[] {Atoms.whoAttr, Atoms.atAttr, Atoms.posAttr},
                new Value[] {Value.fromString(who), Value.fromLong(at), Value.fromInt(pos)});
        out.endKeyedNode();
    }

    @Test
    void entriesReadBackByWhoAndTime() throws IOException {
        File file = new File(dir, "index.bin");
        SettingsWriter out = new SettingsWriter(new DataOutputStream(new FileOutputStream(file)), false);
        out.beginTree();
        out.beginKeyedNode(Atoms.indexTag, new Value[0], new Value[0]);
        entry(out, "alice", 100000L, 0);
        entry(out, "alice", 200000L, 64);
        // An item with a name but no value for it keeps the entries after it readable.
        out.beginPathKey("notes/n1", new Value[] {Atoms.whoAttr, Atoms.atAttr}, new Value[] {Value.fromString("alice")});
        out.endPathKey();
        entry(out, "bob", 150000L, 128);
        out.endKeyedNode();
        out.endTree();

        FileIndex index = new FileIndex(null, file);
        // Lookups pick the latest entry for the who whose time is at or before the bound. 250000
        // selects the 200000 entry (pos 64), 150000 selects the 100000 entry (pos 0), and 50000
        // lies before both, giving null. Bob's lookup at exactly 150000 shows that the bound is
        // inclusive.
        assertEquals(64, index.getEntry("alice", Value.fromLong(250000L)).pos);
        assertEquals(0, index.getEntry("alice", Value.fromLong(150000L)).pos);
        assertNull(index.getEntry("alice", Value.fromLong(50000L)));
        assertEquals(128, index.getEntry("bob", Value.fromLong(150000L)).pos);
        // A who with no entries gives null from the one-argument lookup; it does not throw.
        assertNull(index.getEntry("carol"));

        // A header cut off after its options fails as cut off.
        byte[] header = {0, 0, 0, 2, 0, 0, 0, 1};
        // The array ends after these eight bytes, so parse runs out of input and does not return a
        // partial header.
        assertThrows(EOFException.class, () -> index.parse(new DataInputStream(new ByteArrayInputStream(header))));
    }

    @Test
    void sizedStreamWithAnItemReadsBack() throws IOException {
        File file = new File(dir, "sized.bin");
        SizedBlockWriter out = new SizedBlockWriter(new DataOutputStream(new FileOutputStream(file)));
        out.startDocument();
        out.startElement(Atoms.indexTag, new Value[0], new Value[0]);
        out.startItem(Value.fromString("n1"), new Value[0], new Value[0]);
        out.endItem();
        out.writeEmptyElement(Atoms.entryTag, new Value[] {Atoms.whoAttr, Atoms.atAttr, Atoms.posAttr},
                new Value[] {Value.fromString("bob"), Value.fromLong(150000L), Value.fromInt(128)});
        out.endElement();
        out.endDocument();
        // The item written before the entry does not hide it, so a file from this writer reads
        // back like one from SettingsWriter.
        assertEquals(128, new FileIndex(null, file).getEntry("bob", Value.fromLong(150000L)).pos);
    }
}

package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.DataOutputStream;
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
        entry(out, "bob", 150000L, 128);
        out.endKeyedNode();
        out.endTree();

        FileIndex index = new FileIndex(null, file);
        assertEquals(64, index.getEntry("alice", Value.fromLong(250000L)).pos);
        assertEquals(0, index.getEntry("alice", Value.fromLong(150000L)).pos);
        assertNull(index.getEntry("alice", Value.fromLong(50000L)));
        assertEquals(128, index.getEntry("bob", Value.fromLong(150000L)).pos);
        assertNull(index.getEntry("carol"));
    }
}

/*
 * Tests a file-backed table store. RecordBuilder defines a five-field users table in a DataType
 * opened on the temporary directory, and rows are written through the returned FileHandle. A
 * second DataType opened on the same directory must then list and read the rows back, refuse to
 * create the table again, and follow rename and drop. Rows hold one value at index 0 ahead of the
 * five fields, so id is row[1] and seen is row[5].
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTableStoreTest {
    @TempDir
    File dir;

    private FileHandle createUsers(DataType store) throws IOException {
        RecordBuilder builder = new RecordBuilder("users", "1");
        builder.addField("id", DataType.INT_TYPE);
        builder.addField("name", DataType.STRING_TYPE);
        builder.addField("score", DataType.DOUBLE_TYPE);
        builder.addField("online", DataType.BOOLEAN_TYPE);
        builder.addField("seen", DataType.LONG_TYPE);
        // The table is created in the given store and its handle is returned open; each caller
        // closes it.
        return builder.create(store);
    }

    @Test
    void rowsReadBackAfterReopen() throws IOException {
        FileHandle table = createUsers(DataType.fromFile(dir));
        // writeValues returns the index of the new row: 0 here, then 1.
        assertEquals(0, table.writeValues(Value.fromInt(0), Value.fromInt(7), Value.fromString("alice"),
                Value.fromDouble(1.5), Value.TRUE, Value.fromLong(1700000000000L)));
        // This row has fewer values than fields and a null name. The null comes back as null in
        // row[2].
        assertEquals(1, table.writeValues(Value.fromInt(0), Value.fromInt(8), null, Value.fromDouble(2.5),
                Value.FALSE));
        // Closed before the directory is opened again, so the reopened store reads what close left
        // on disk.
        table.close();

        DataType reopened = DataType.fromFile(dir);
        assertEquals("users", reopened.list()[0]);
        FileHandle users = reopened.read("users");
        assertEquals(2, users.getSize());
        Value[] row = new Value[6];
        users.readValue(0, row);
        assertEquals(7, row[1].asInt());
        assertEquals("alice", row[2].asString());
        assertEquals(1.5, row[3].asDouble());
        assertTrue(row[4].asBoolean());
        assertEquals(1700000000000L, row[5].asLong());
        users.readValue(1, row);
        assertEquals(8, row[1].asInt());
        assertNull(row[2]);
        assertFalse(row[4].asBoolean());
    }

    @Test
    void existingTableIsNotCreatedAgain() throws IOException {
        DataType store = DataType.fromFile(dir);
        createUsers(store).close();
        // The new store finds the existing table on disk, so creating it again throws and does not
        // overwrite it.
        assertThrows(RuntimeException.class, () -> createUsers(DataType.fromFile(dir)));
    }

    @Test
    void renamedTableOpensUnderNewNameAndDropDeletesIt() throws IOException {
        DataType store = DataType.fromFile(dir);
        FileHandle table = createUsers(store);
        table.writeValues(Value.fromInt(0), Value.fromInt(3), Value.fromString("bob"));
        // Renamed while the handle is still open; after reopening, only the new name resolves.
        table.rename("people");
        table.close();

        DataType reopened = DataType.fromFile(dir);
        assertNull(reopened.read("users"));
        Value[] row = new Value[5];
        reopened.read("people").readValue(0, row);
        assertEquals("bob", row[2].asString());

        reopened.drop("people");
        assertFalse(reopened.exists("people"));
        // Dropping removes every file of the table, leaving the temporary directory empty.
        assertEquals(0, dir.list().length);
    }
}

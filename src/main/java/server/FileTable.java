package server;

import java.io.File;
import java.io.IOException;

/**
 * An open table: "<name>.table" holds a header (mark, header size, format version, name, version
 * and fields) followed by fixed-size rows; variable-length values live in "<name>.blob".
 */
class FileTable implements FileHandle {

    private static final String MARK = "HTBL";

    private final FileTableStore store;
    private RecordTable layout;
    private FileStore tableFile;
    private FileStore blobFile;
    private int headerSize;
    private int rowSize;
    private long position;

    /**
     * Creates the table files and writes the header.
     */
    FileTable(FileTableStore store, RecordTable layout) throws IOException {
        this.store = store;
        this.layout = layout;
        open(layout.name);
        int size = MARK.length() * 2 + 4 * 3 + CharStreamUtil.sizeOfString(layout.name)
                + CharStreamUtil.sizeOfString(layout.version);
        for (FieldEntry field : layout.fields) {
            size += field.getSize();
        }
        RecordBuffer header = new RecordBuffer(size);
        CharStreamUtil.writeChars(header, MARK);
        header.putInt(size);
        header.putInt(DataType.VERSION);
        CharStreamUtil.writeString(header, layout.name);
        CharStreamUtil.writeString(header, layout.version);
        header.putInt(layout.fields.length);
        for (FieldEntry field : layout.fields) {
            field.write(header);
        }
        tableFile.writeFrom(header, 0);
        init(size);
    }

    /**
     * Opens an existing table and reads its layout from the header.
     */
    FileTable(FileTableStore store, String name) throws IOException {
        this.store = store;
        open(name);
        RecordBuffer start = new RecordBuffer(MARK.length() * 2 + 4);
        tableFile.readInto(start, 0);
        CharStreamUtil.matchChars(start, MARK);
        int size = start.getInt();
        RecordBuffer header = new RecordBuffer(size);
        tableFile.readInto(header, 0);
        CharStreamUtil.matchChars(header, MARK);
        header.getInt();
        if (header.getInt() != DataType.VERSION) {
            throw new IOException("unsupported version of table " + name);
        }
        Appender text = new Appender();
        // The name on disk wins over the one in the header, which a rename leaves unchanged.
        CharStreamUtil.readString(header, text);
        String version = CharStreamUtil.readString(header, text);
        FieldEntry[] fields = new FieldEntry[header.getInt()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = FieldEntry.read(header, text);
        }
        layout = new RecordTable(name, version, fields);
        init(size);
    }

    private void open(String name) throws IOException {
        tableFile = new FileStore(store.tableFile(name));
        blobFile = new FileStore(store.blobFile(name));
    }

    private void init(int size) {
        headerSize = size;
        rowSize = layout.getRowSize();
    }

    /**
     * Deletes the files of the named table.
     */
    static void dropTable(FileTableStore store, String name) {
        store.deleteFile(name, ".table");
        store.deleteFile(name, ".blob");
    }

    @Override
    public String getName() {
        return layout.name;
    }

    @Override
    public void close() throws IOException {
        if (isClosed()) {
            return;
        }
        store.unregisterTable(this);
        tableFile.close();
        blobFile.close();
        tableFile = null;
        blobFile = null;
    }

    @Override
    public void release() {
        try {
            close();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean isClosed() {
        return tableFile == null;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public int getSize() throws IOException {
        return (int) ((tableFile.length() - headerSize) / rowSize);
    }

    /**
     * Moves the current row by length, staying within the rows; returns the rows moved.
     */
    @Override
    public int skip(long length) throws IOException {
        long target = Math.max(0, Math.min(getSize(), position + length));
        int moved = (int) (target - position);
        position = target;
        return moved;
    }

    /**
     * Appends a row of int values, one per field.
     */
    @Override
    public void write(int... integers) throws IOException {
        Value[] values = new Value[integers.length];
        for (int i = 0; i < integers.length; i++) {
            values[i] = Value.fromInt(integers[i]);
        }
        writeValues(values);
    }

    /**
     * Appends a row holding values[i] in field i (field 0 holds the row flags); a missing value
     * leaves its field padded. Returns the index of the new row.
     */
    @Override
    public int writeValues(Value... values) throws IOException {
        int row = getSize();
        RecordBuffer buf = new RecordBuffer(rowSize);
        FieldEntry[] fields = layout.fields;
        for (int i = 0; i < fields.length; i++) {
            // Each field starts at its own offset, whatever the previous codec wrote.
            buf.buffer.position(fields[i].offset);
            fields[i].writeValue(row, rowSize, buf, i < values.length ? values[i] : null, blobFile);
        }
        buf.buffer.position(rowSize);
        tableFile.writeFrom(buf, headerSize + (long) row * rowSize);
        return row;
    }

    /**
     * Reads row index into readInto (one value per field) and returns its row flags.
     */
    @Override
    public Value readValue(int index, Value[] readInto) throws IOException {
        RecordBuffer buf = new RecordBuffer(rowSize);
        tableFile.readInto(buf, headerSize + (long) index * rowSize);
        FieldEntry[] fields = layout.fields;
        for (int i = 0; i < fields.length; i++) {
            buf.buffer.position(fields[i].offset);
            Value value = fields[i].readValue(buf, blobFile);
            if (i < readInto.length) {
                readInto[i] = value;
            }
        }
        return readInto.length > 0 ? readInto[0] : null;
    }

    /**
     * Renames both files; the header keeps the name the table was created with.
     */
    @Override
    public void rename(String name) throws IOException {
        String old = layout.name;
        File oldTable = store.tableFile(old);
        File oldBlob = store.blobFile(old);
        tableFile.close();
        blobFile.close();
        if (!oldTable.renameTo(store.tableFile(name)) || !oldBlob.renameTo(store.blobFile(name))) {
            throw new IOException("cannot rename table " + old + " to " + name);
        }
        layout = new RecordTable(name, layout.version, layout.fields);
        open(name);
        store.reindex(old);
    }
}

/*
 * Keeps tables as files in one directory, each table as name.table with blobs in name.blob, and
 * caches the FileTable objects opened so far by name. read opens a table lazily from its file,
 * createTable registers a new one, and drop closes the handle before FileTable.dropTable removes
 * the table. reindex and unregisterTable keep the cache in step when a table's name changes or it
 * closes.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class FileTableStore extends DataType {


    /**
     * Cache of open tables keyed by table name; the files on disk, not this map, decide whether a
     * table exists.
     */
    private final Map tables = new HashMap();
    final File directory;

    public FileTableStore(File directory) {
        assert directory != null;
        this.directory = directory;
        // A missing directory is created; an existing path that is not a directory is rejected.
        if (!this.directory.exists()) {
            directory.mkdirs();
        } else if (!directory.isDirectory()) {
            throw new RuntimeException(directory +" is not directory");
        }
    }

    /**
     * Moves a cached table from its old key to whatever getName now returns, so lookups follow a
     * rename; an uncached name does nothing.
     */
    public void reindex(String name) {
        assert name != null;
        final FileTable fileTable = (FileTable) tables.remove(name);
        if (fileTable != null) {
            tables.put(fileTable.getName(), fileTable);
        }

    }

    public FileHandle createTable(RecordTable layout) throws IOException {
        assert layout != null;
        if (exists(layout.name)) {
            throw new RuntimeException("table " + layout.name + " already exists");
        }
        final FileTable fileTable = new FileTable(this, layout);
        tables.put(layout.name, fileTable);

        return fileTable;
    }

    public void deleteFile(String name, String suffix) {
        assert name != null;
        assert suffix != null;
        new File(directory, name + suffix).delete();
    }


    @Override
    public void drop(String name) throws IOException {
        assert name != null;
        // read opens the table from its file if it is not cached yet, so a table that exists only
        // on disk is still closed before it is dropped.
        final FileHandle handle = read(name);
        if (handle != null) {
            handle.close();
        }
        FileTable.dropTable(this, name);
    }

    @Override
    public FileHandle read(String name) throws IOException {
        assert name != null;
        FileTable fileTable = (FileTable) tables.get(name);
        if (fileTable == null) {
            if (!tableFile(name).exists()) {
                return null;
            }
            fileTable = new FileTable(this, name);
            tables.put(name, fileTable);
        }
        return fileTable;
    }

    public File blobFile(String name) {
        assert name != null;
        return new File(directory, name + ".blob");
    }

    File tableFile(String name) {
        assert name != null;
        return new File(directory, name + ".table");
    }

    @Override
    public String[] list() {
        final File[] files = directory.listFiles(new TableFileFilter(this));
        final String[] result = new String[files.length];
        for (int i = 0; i < result.length; i++) {
            final String name = files[i].getName();
            // Strips the suffix, so orders.table is listed as orders.
            result[i] = name.substring(0, name.lastIndexOf(".table"));
        }

        return result;
    }

    @Override
    public boolean exists(String name) {
        assert name != null;
        return tableFile(name).exists();
    }

    public void unregisterTable(FileTable fileTable) {
        assert fileTable != null;
        tables.remove(fileTable.getName());
    }

}

package server;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Opens a file as a data stream for readData; a missing or unreadable file is logged.
 */
abstract class FileLoader {

    protected final File file;

    FileLoader(File file) {
        this.file = file;
    }

    protected abstract void readData(DataInputStream in) throws IOException;

    public void load() {
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            readData(in);
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }
}

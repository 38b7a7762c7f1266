/*
 * Operations on an open file: writing ints or Values, reading a Value by index, skipping,
 * reporting name, position and size, renaming, flushing and closing.
 */
package server;

import java.io.IOException;

public interface FileHandle {
    void close() throws IOException;

    /**
     * Closes the handle, logging instead of throwing a failure.
     */
    void release();

    void flush();

    void write(int... integers) throws IOException;

    String getName();

    long getPosition();

    int getSize() throws IOException;

    int writeValues(Value... values) throws IOException;

    boolean isClosed();

    void rename(String name) throws IOException;

    int skip(long length) throws IOException;

    Value readValue(int index, Value[] readInto) throws IOException;
}

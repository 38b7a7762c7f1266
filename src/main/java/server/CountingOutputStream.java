package server;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes bytes on and counts them, so Logger can tell how large the current file has grown.
 */
class CountingOutputStream extends FilterOutputStream {
    private long count;

    CountingOutputStream(final OutputStream out) {
        super(out);
    }

    public void write(final int b) throws IOException {
        out.write(b);
        count++;
    }

    public void write(final byte[] b, final int off, final int len) throws IOException {
        out.write(b, off, len);
        count += len;
    }

    long getCount() {
        return count;
    }
}

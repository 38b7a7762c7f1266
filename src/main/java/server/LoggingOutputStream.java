package server;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

/**
 * Stands in for System.out/System.err once Logger redirects them: each line written becomes one
 * DebugLog record at the given level.
 */
class LoggingOutputStream extends OutputStream {
    private final Level level;
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    LoggingOutputStream(final Level level) {
        this.level = level;
    }

    public synchronized void write(final int b) {
        if (b == '\n') {
            writeLine();
        } else if (b != '\r') {
            line.write(b);
        }
    }

    private void writeLine() {
        if (line.size() > 0) {
            final String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
            line.reset();
            DebugLog.log(level, s);
        }
    }
}

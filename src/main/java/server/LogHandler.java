package server;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;

/**
 * Queues the records DebugLog lets through and hands itself to the "HUDLog" thread as
 * DebugLog.task, which writes them out. With a Logger the records go to its log file; the no-arg
 * handler DebugLog starts with prints them to the console.
 */
final class LogHandler implements Task {
    private final Queue records = new ConcurrentLinkedQueue();
    private final Logger logger;
    private final PrintStream console = System.err;
    private final SimpleDateFormat consoleFormat = new SimpleDateFormat("yyyy.MM.dd H:mm:ss");

    LogHandler() {
        this(null);
    }

    LogHandler(final Logger logger) {
        this.logger = logger;
    }

    void log(final Level level, final String s, final Throwable t) {
        records.add(new LogRecord(level, s, t, null));
        DebugLog.task = this;
    }

    public synchronized void perform() {
        LogRecord record;
        while ((record = (LogRecord) records.poll()) != null) {
            if (logger != null) {
                logger.write(record);
            } else {
                record.writeTo(console, consoleFormat);
            }
        }
    }

    synchronized void flushAll() {
        perform();
        if (logger != null) {
            logger.flush();
        }
        console.flush();
    }
}

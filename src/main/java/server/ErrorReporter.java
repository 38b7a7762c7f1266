package server;

/**
 * Stand-in for the error-report service, which cannot be had here: DebugLog hands it every
 * throwable it logs, and it keeps the count and the last one.
 */
public class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private int count;
    private Throwable last;

    public synchronized void report(final Throwable t) {
        if (t == null) {
            return;
        }
        count++;
        last = t;
    }
}

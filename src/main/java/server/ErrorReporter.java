package server;

/**
 * Stand-in for the error-report service, which cannot be had here: DebugLog hands it every
 * throwable it logs, and the log already holds them.
 */
public class ErrorReporter {
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public void report(final Throwable t) {
    }
}

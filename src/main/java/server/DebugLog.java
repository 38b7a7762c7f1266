/*
 * Static logging front end in which every log call passes a level threshold from the level
 * provider before reaching the shared LogHandler. pushLifeCycle and popLifeCycle time nested
 * phases, but only in test mode. A daemon worker thread named "HUDLog" starts when the class
 * loads. Every boolean method here returns true.
 */
package server;

import java.util.Stack;
import java.util.logging.Level;

public class DebugLog {
    public static final Level SYSOUT_LEVEL = new LogLevel("SYSOUT", 0);
    public static final Level SYSERR_LEVEL = new LogLevel("SYSERR", 1);
    static volatile LogHandler logHandler = new LogHandler();
    /**
     * Holds the start times, as Long milliseconds, of open life-cycle phases. pushLifeCycle adds
     * one and popLifeCycle removes the latest, so calls must pair up.
     */
    private static Stack callStack;
    private static Leveled levelProvider = new AllLevelProvider();
    private static final Thread thread;
    /** set by the handler when it has records to write; the "HUDLog" thread runs and clears it. */
    static volatile Task task;

    static {
        DebugLog.callStack = new Stack();
        thread = new TaskWorker("HUDLog");
        // A daemon thread does not keep the JVM running at exit.
        DebugLog.thread.setDaemon(true);
        DebugLog.thread.start();
    }

    public static void setLevelProvider(final Leveled levelProvider) {
        DebugLog.levelProvider = levelProvider;
    }

    public static boolean logFine(final String s) {
        log(Level.FINE, s);
        return true;
    }

    public static boolean pushLifeCycle() {
        if (!PlatformInfo.INSTANCE.isTestMode()) {
            return true;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        DebugLog.callStack.push(currentTimeMillis);
        return true;
    }

    public static boolean popLifeCycle(final String s) {
        assert s != null;
        if (!PlatformInfo.INSTANCE.isTestMode()) {
            return true;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // A pop with no matching push throws EmptyStackException from java.util.Stack.
        final long startTime = (Long) DebugLog.callStack.pop();
        final long duration = currentTimeMillis - startTime;
        final long sinceStart = startTime - PlatformInfo.STARTUP_TIME;
        final Appender out = TextPool.acquire();
        // Adds one tab per phase still open, so nested phases indent. Example: a phase started
        // 1000 ms after startup and popped at 1250 ms, with one outer phase still open, starts
        // with a tab and shows since start=1000 and duration=250.
        for (int i = 0; i < DebugLog.callStack.size(); ++i) {
            out.append('\t');
        }
        out.appendText("-=LIFE CYCLE=- : since start=").appendText(String.format("%1$8d", sinceStart)).appendText(" duration= ").appendText(String.format("%1$6d", duration));
        out.append('[');
        out.appendText(s);
        out.appendText("]");
        logFiner(out.toText());
        return true;
    }

    public static boolean log(final Level level, final String s) {
        return log(level, s, null);
    }

    public static boolean log(Level level, final String s, final Throwable t) {
        // A null level is treated as SEVERE.
        if (level == null) {
            level = Level.SEVERE;
        }
        // The record is forwarded only when the provider's level is below the record's numeric
        // level. Example: with a provider level of 700, INFO (800) is written and FINE (500) is
        // dropped.
        if (DebugLog.levelProvider.getLevel() < level.intValue()) {
            // The volatile field is read once into a local because it may change or be null.
            final LogHandler logHandler = DebugLog.logHandler;
            if (logHandler != null) {
                logHandler.log(level, s, t);
            }
        }
        // The throwable goes to the error reporter whatever the level, including when it is null.
        ErrorReporter.INSTANCE.report(t);
        return true;
    }

    public static boolean logSevereWithThrowable(final String s, final Throwable t) {
        return log(Level.SEVERE, s, t);
    }

    public static boolean logException(final Throwable t) {
        // The exception's own message becomes the log text.
        return log(Level.SEVERE, t.getMessage(), t);
    }

    public static boolean logInfo(final String s) {
        return log(Level.INFO, s, null);
    }

    public static boolean logWarning(final String s) {
        return log(Level.WARNING, s, null);
    }

    public static boolean logFinest(final String s) {
        return log(Level.FINEST, s, null);
    }

    public static boolean logFineMessage(final String s) {
        return log(Level.FINE, s);
    }

    public static boolean logSevere(final String s) {
        return log(Level.SEVERE, s);
    }

    public static void logStartPoint(final String s) {
        final long sinceStart = System.currentTimeMillis() - PlatformInfo.STARTUP_TIME;
        logFiner("-=START POINT=- : since start=" + String.format("%1$8d", sinceStart));
    }

    public static boolean logEmptyLine() {
        return logFiner("");
    }

    /**
     * Outside test mode, FINER messages are dropped before any level check.
     */
    public static boolean logFiner(final String s) {
        if (!PlatformInfo.INSTANCE.isTestMode()) {
            return true;
        }
        return log(Level.FINER, s, null);
    }

    public static boolean logNumbered(final int n, final Throwable t, final String s) {
        return log(Level.SEVERE, "#" + n + " " + s, t);
    }

    public static boolean logNumbered(final int n, final String s) {
        return log(Level.SEVERE, "#" + n + " " + s, null);
    }

    public static boolean logError(final String s, final Throwable t) {
        return log(Level.SEVERE, s, t);
    }

    public static void flush() {
        DebugLog.logHandler.flushAll();
    }
}

/*
 * Tests DebugLog against a Logger writing into a temporary directory. Records and captured
 * System.out lines must land in the log file. A level provider filters records. A full disk writes
 * one notice and drops records until space returns, and console logging gives the logger no file
 * name. Each test installs a new LogHandler. The teardown puts back the saved streams and handler,
 * resets the level provider and marks the disk checker free, because all of these are static and
 * later tests share them.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.logging.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugLogTest {
    @TempDir
    File dir;
    /**
     * Captured at construction, before any test replaces them, so restore can put back the
     * original streams and handler.
     */
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private final LogHandler handler = DebugLog.logHandler;
    private Logger logger;

    @BeforeEach
    void pointAtLogDirectory() {
        logger = new Logger(dir.getPath());
        DebugLog.logHandler = new LogHandler(logger);
    }

    @AfterEach
    void restore() throws Exception {
        System.setOut(out);
        System.setErr(err);
        DebugLog.logHandler = handler;
        DebugLog.setLevelProvider(new AllLevelProvider());
        setChecker(true, 0);
    }

    private String logText() throws Exception {
        DebugLog.flush();
        // Flushes pending records first; the logger's toString gives the path of its log file,
        // which is then read whole as UTF-8.
        return new String(Files.readAllBytes(new File(logger.toString()).toPath()), "UTF-8");
    }

    /**
     * Sets the checker's private fields by reflection, so a test chooses a free or full disk and
     * the time of the last check without filling a real disk.
     */
    private static void setChecker(boolean free, long checkedAt) throws Exception {
        Field f = DiskSpaceChecker.class.getDeclaredField("hasFreeSpace");
        f.setAccessible(true);
        f.setBoolean(DiskSpaceChecker.INSTANCE, free);
        f = DiskSpaceChecker.class.getDeclaredField("lastCheckTime");
        f.setAccessible(true);
        f.setLong(DiskSpaceChecker.INSTANCE, checkedAt);
    }

    @Test
    void writesRecordsAndRedirectedOutputToTheLogDirectory() throws Exception {
        DebugLog.logSevere("server started");
        // The assertion below expects this console line in the log with a SYSOUT prefix, which
        // shows System.out was redirected.
        System.out.println("console line");
        String text = logText();
        assertTrue(text.contains("SEVERE server started"), text);
        assertTrue(text.contains("SYSOUT console line"), text);
        assertEquals(dir, new File(logger.toString()).getParentFile());
    }

    @Test
    void levelFilterPassesOnlyLevelsAboveTheProvidersLevel() throws Exception {
        // With INFO as the provider's level, only levels above it pass: SEVERE and WARNING are
        // kept, and INFO and FINE are dropped.
        DebugLog.setLevelProvider(() -> Level.INFO.intValue());
        DebugLog.logSevere("kept severe");
        DebugLog.logWarning("kept warning");
        DebugLog.logInfo("dropped info");
        DebugLog.logFineMessage("dropped fine");
        String text = logText();
        assertTrue(text.contains("SEVERE kept severe"), text);
        assertTrue(text.contains("WARNING kept warning"), text);
        assertFalse(text.contains("dropped"), text);
    }

    @Test
    void fullDiskWritesOneNoticeDropsRecordsAndResumes() throws Exception {
        setChecker(false, System.currentTimeMillis());
        DebugLog.logSevere("lost one");
        DebugLog.logSevere("lost two");
        String text = logText();
        // The number of pieces minus one is the number of notices; the -1 limit keeps a trailing
        // empty piece, so a notice at the very end still counts.
        assertEquals(1, text.split("Disk full - logging stopped.", -1).length - 1, text);
        assertFalse(text.contains("lost"), text);

        // Marking the disk free again with a fresh check time must let the next record through.
        setChecker(true, System.currentTimeMillis());
        DebugLog.logSevere("back again");
        assertTrue(logText().contains("SEVERE back again"));
    }

    @Test
    void consoleLoggerNamesNoFile() {
        // The flag is static, so the finally block clears it even when the assertion fails.
        PlatformInfo.consoleLogging = true;
        try {
            assertEquals("console", new Logger(dir.getPath()).toString());
        } finally {
            PlatformInfo.consoleLogging = false;
        }
    }
}

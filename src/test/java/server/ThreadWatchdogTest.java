/*
 * Checks that ThreadWatchdog logs a warning when a loop marks again more than five seconds after
 * its previous mark, and stays silent for a loop that marks twice in quick succession. It swaps
 * DebugLog's handler for one that writes to a temporary directory. It reaches the watchdog's
 * private lastSeen map by reflection to back-date the nio loop's last mark. Afterward it restores
 * the handler and the standard streams.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThreadWatchdogTest {
    @Test
    void warnsWhenALoopMarksAgainAfterMoreThanFiveSeconds(@TempDir File dir) throws Exception {
        LogHandler handler = DebugLog.logHandler;
        PrintStream out = System.out;
        PrintStream err = System.err;
        Logger logger = new Logger(dir.getPath());
        DebugLog.logHandler = new LogHandler(logger);
        try {
            Field f = ThreadWatchdog.class.getDeclaredField("lastSeen");
            f.setAccessible(true);
            // The map holds, for each loop name, the System.nanoTime of its last mark.
            Map lastSeen = (Map) f.get(ThreadWatchdog.INSTANCE);
            ThreadWatchdog.INSTANCE.markSsl();
            ThreadWatchdog.INSTANCE.markSsl();
            // Back-dates nio by 6,000,000,000 ns, which is 6 s, so the next mark sees a 6 s gap
            // and the warning must read "hangs for 6".
            lastSeen.put("nio", Long.valueOf(System.nanoTime() - 6000000000L));
            ThreadWatchdog.INSTANCE.markNio();
            DebugLog.flush();
            // logger.toString() is used as the path of the log file that the handler wrote.
            String text = new String(Files.readAllBytes(new File(logger.toString()).toPath()), "UTF-8");
            assertTrue(text.contains("WARNING Thread.alive.nio hangs for 6"), text);
            assertFalse(text.contains("Thread.alive.ssl"), text);
        } finally {
            DebugLog.logHandler = handler;
            System.setOut(out);
            System.setErr(err);
        }
    }
}

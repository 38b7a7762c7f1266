/*
 * Tracks when each named worker thread last checked in, and warns when the gap since its previous
 * check-in exceeds five seconds. Each mark method passes a fixed name to checkThread, which
 * records the current nanoTime in one shared map. The first mark of a name only records.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class ThreadWatchdog {
    public void markPbx() {
        this.checkThread("pbx");
    }

    public void markModel() {
        this.checkThread("model");
    }

    public void markSsl() {
        this.checkThread("ssl");
    }

    public void markNio() {
        this.checkThread("nio");
    }

    private void checkThread(String s) {
        long cur = System.nanoTime();
        Long last = (Long)this.lastSeen.get(s);
        if(last != null) {
            long delta = cur - last.longValue();
            if(delta > HANG_THRESHOLD_NANOS) {
                // Dividing nanoseconds by 1000 twice gives milliseconds, so 6,000,000,000 ns
                // becomes 6000 ms.
                long millis = delta / 1000L;
                millis /= 1000L;
                DebugLog.logWarning("Thread.alive." + s + " hangs for " + millis + " milliseconds.");
            }
        }

        // Stored after the check, so each warning measures only the latest gap.
        this.lastSeen.put(s, Long.valueOf(cur));
    }

    public void markFetchers() {
        this.checkThread("fetchers");
    }

    public void markAmiConnector() {
        this.checkThread("ami.connector");
    }

    public void markAmiReader() {
        this.checkThread("ami.reader");
    }

    public void markAmiWriter() {
        this.checkThread("ami.writer");
    }

    public void markLocalDataUpdate() {
        this.checkThread("localDataUpdate");
    }

    public void markPictureScanner() {
        this.checkThread("pictureScanner");
    }

    private ThreadWatchdog() {
        this.lastSeen = new HashMap();
    }

    public void markVoicemail() {
        this.checkThread("voicemail");
    }

    public static final ThreadWatchdog INSTANCE = new ThreadWatchdog();
    private static final long HANG_THRESHOLD_NANOS = 5000000000L;
    private final Map lastSeen;
}

/*
 * Tests that a lock on the config directory lets one instance start and keeps a second out until
 * the first has released the lock and deleted its file. A lock file that cannot be opened must not
 * stop the start. Every directory of the AppDirectories used here is the test's temporary
 * directory.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SingleInstanceLockTest {
    @TempDir
    File dir;

    /** Every directory of the application is dir. */
    static AppDirectories directoriesIn(final File dir) {
        // resolveFile ignores its first argument and resolveDir ignores its name, so every path
        // lands directly in dir; UpdateCheckerTest reuses this helper for its own directories.
        return new AppDirectories() {
            public File resolveFile(String first, String second) { return new File(dir, second); }
            public File getRootDir() { return dir; }
            public File getConfigDir() { return dir; }
            public File getDataDir() { return dir; }
            public File getTempDir() { return dir; }
            public File resolveDir(String name) { return dir; }
        };
    }

    private SingleInstanceLock lock() {
        return new SingleInstanceLock("hud", directoriesIn(dir));
    }

    @Test
    void secondInstanceOnTheSameConfigDirectoryIsKeptOut() {
        SingleInstanceLock first = lock();
        assertFalse(first.isAnotherInstanceRunning());
        // The first lock is still held here, so a fresh lock on the same directory must report
        // another instance.
        assertTrue(lock().isAnotherInstanceRunning());
        // The third lock below is expected to start only after both the release and the deletion.
        first.releaseLock();
        first.deleteLockFile();
        assertFalse(lock().isAnotherInstanceRunning());
    }

    @Test
    void aLockFileThatCannotBeOpenedDoesNotRefuseTheStart() {
        // The folder named missing is never created, so the lock file cannot be opened, and the
        // check must answer false rather than refuse the start.
        assertFalse(new SingleInstanceLock("hud", directoriesIn(new File(dir, "missing"))).isAnotherInstanceRunning());
    }
}

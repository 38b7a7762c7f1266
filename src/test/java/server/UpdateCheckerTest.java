package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Needs the local update server of src/test/resources/update-server (setup.sh) on port 18089,
 * serving its files from /tmp/hud-update-server.
 */
class UpdateCheckerTest {
    static final String SERVER = "http://127.0.0.1:18089";
    static final File SERVED = new File("/tmp/hud-update-server/html/files/HUD-update.bin");

    @TempDir
    File dir;
    AppDirectories dirs;

    @BeforeEach
    void environment() {
        dirs = new AppDirectories() {
            public File resolveFile(String first, String second) { return new File(dir, second); }
            public File getRootDir() { return dir; }
            public File getConfigDir() { return dir; }
            public File getDataDir() { return dir; }
            public File getTempDir() { return dir; }
            public File resolveDir(String name) { return dir; }
        };
        Environment.setInstance(new Environment(dirs, null));
        UpdateManager.installPath = null;
        DefaultUpdateManager.INSTANCE.finishUpdate();
    }

    private UpdateChecker check(String description) throws InterruptedException {
        dirs.testProperties.setProperty(FeatureFlag2.UpdateXML.getKey(), SERVER + description);
        UpdateChecker checker = new UpdateChecker("downloader", "secret", false);
        checker.join(60000);
        Thread.sleep(500); // the result is recorded on the environment's timer
        return checker;
    }

    private Value pendingVersion() {
        return DefaultUpdateManager.INSTANCE.getSessionOptions().getValue(Locales.UPDATE_VERSION);
    }

    @Test
    void newerVersionIsDownloadedInRangesAndRecorded() throws Exception {
        check("/public/update");
        File downloaded = new File(dirs.getDownloadsDir(), "HUD-update.bin");
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(downloaded.toPath()));
        assertEquals("3.9.999999", UpdateManager.installPath);
        assertEquals("3.9.999999", pendingVersion().asString());
    }

    @Test
    void noNewerVersionDownloadsNothing() throws Exception {
        check("/none/update");
        assertEquals(0, dirs.getDownloadsDir().list().length);
        assertTrue(pendingVersion().isUndefined());
    }

    @Test
    void installerWithWrongMd5IsRefused() throws Exception {
        dirs.testProperties.setProperty(FeatureFlag2.UpdateXML.getKey(), SERVER + "/bad/update");
        UpdateChecker checker = new UpdateChecker("downloader", "secret", false);
        checker.join(8000); // the first chunk is refused and retried after 5 s
        checker.cancel();
        checker.join(10000);
        assertFalse(checker.isAlive());
        assertFalse("3.9.999999".equals(UpdateManager.installPath));
        assertTrue(pendingVersion().isUndefined());
    }
}

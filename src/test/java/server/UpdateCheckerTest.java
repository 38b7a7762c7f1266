/*
 * Runs UpdateChecker end to end against a local HTTP server that holds update descriptions and
 * installers. Each test checks what the run leaves behind: the downloaded file, the recorded
 * version, the pending session option, the HUD alerts and the update task. Before each test, a
 * PlatformApplication is started with all its directories in a temporary folder, and the
 * description URL is set through test properties. The application's loop then runs on the test
 * thread until a helper thread stops it after the check has ended or been cancelled. Retries are
 * counted from the server's access log.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the local update server of src/test/resources/update-server (nginx on port 18089,
 * files in /tmp/hud-update-server); setup.sh starts it when it is not running.
 */
class UpdateCheckerTest {
    /**
     * Each test appends a description path to this base, for example /public/update.
     */
    static final String SERVER = "http://127.0.0.1:18089";
    static final File SERVED = new File("/tmp/hud-update-server/html/files/HUD-update.bin");

    @TempDir
    File dir;
    AppDirectories dirs;
    PlatformApplication application;
    /**
     * The icon id of each HudAlertRequest the script runner delivered, in order of arrival.
     */
    final List alerts = new ArrayList();

    @BeforeAll
    static void updateServer() throws Exception {
        try {
            // A successful connection means the server is already listening, so setup is skipped.
            new Socket("127.0.0.1", 18089).close();
        } catch (Exception notRunning) {
            Process setup = new ProcessBuilder("sh", "src/test/resources/update-server/setup.sh").inheritIO().start();
            assertEquals(0, setup.waitFor(), "update server setup");
        }
    }

    /**
     * The application with the two services an update check reports to.
     */
    static final class UpdateModule extends Settings {
        @Override
        protected void registerServices(PlatformApplication app) {
            app.registerService(DefaultUpdateManager.INSTANCE, this);
            app.registerService(DefaultScriptRunner.INSTANCE, this);
        }
    }

    @BeforeEach
    void environment() {
        dirs = SingleInstanceLockTest.directoriesIn(dir);
        application = new PlatformApplication("test", new UpdateModule());
        Environment.setInstance(new Environment(dirs, application));
        application.start();
        // Records the icon id of every alert event, as a string, before answering false.
        ScriptRunner.getInstance().subscribe(new LevelFilter() {
            public int getLevel() { return 0; }
            public boolean accepts(TimedEvent event) {
                alerts.add(((HudAlertRequest) event).iconId.asString());
                return false;
            }
        }, HudAlertRequest.TYPE);
        // downloadedVersion is static and the manager is a shared INSTANCE, so both are reset
        // before each test to keep earlier results out.
        UpdateManager.downloadedVersion = null;
        DefaultUpdateManager.INSTANCE.finishUpdate();
    }

    /**
     * Runs the application's owner thread until the check has ended and its results are recorded.
     * A shown check is one the user started: it reports its progress and outcome in a task.
     */
    private UpdateChecker check(String description, final long millis, boolean shown) throws InterruptedException {
        // The checker fetches its description from SERVER plus the given path, read from this test
        // property.
        dirs.testProperties.setProperty(TestKey.UpdateXML.getKey(), SERVER + description);
        final UpdateChecker checker = new UpdateChecker("downloader", "secret", shown);
        // The helper waits up to millis for the checker thread and cancels it if it is still
        // alive. It then schedules the stop 500 ms later, which ends runUntilStopped below. For
        // example, with millis 8000 and a check that never ends, the cancel comes at about 8 s and
        // the stop at about 8.5 s.
        new Thread() {
            public void run() {
                try {
                    checker.join(millis);
                } catch (InterruptedException e) {
                }
                if (checker.isAlive())
                    checker.cancel();
                Environment.schedule(500, new Runnable() {
                    public void run() {
                        application.stop();
                    }
                });
            }
        }.start();
        // Blocks the test thread in the application's loop until the scheduled stop runs.
        Environment.getInstance().runUntilStopped();
        return checker;
    }

    private Value pendingVersion() {
        return DefaultUpdateManager.INSTANCE.getSessionOptions().getValue(Locales.UPDATE_VERSION);
    }

    @Test
    void newerVersionIsDownloadedInRangesAndRecorded() throws Exception {
        // A check with shown false runs in the background and must still raise the update alert.
        check("/public/update", 60000, false);
        File downloaded = new File(dirs.getDownloadsDir(), "HUD-update.bin");
        // The download must match the served file byte for byte, however its ranges were fetched.
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(downloaded.toPath()));
        assertEquals("3.9.999999", UpdateManager.downloadedVersion);
        assertEquals("3.9.999999", pendingVersion().asString());
        assertTrue(alerts.contains("update.alert"), alerts.toString());
    }

    @Test
    void noNewerVersionDownloadsNothing() throws Exception {
        // A check the user started reports in the update task; its source must be the no-version
        // text key.
        check("/none/update", 60000, true);
        assertEquals("text.update.noVersion", WindowManager.getInstance().getTask(StateKeys.UPDATE_TASK).getSource());
        assertEquals(0, dirs.getDownloadsDir().list().length);
        assertTrue(pendingVersion().isUndefined());
        assertTrue(alerts.isEmpty(), alerts.toString());
    }

    @Test
    void installerWithWrongMd5IsRefused() throws Exception {
        // the first chunk is refused and retried after 5 s
        UpdateChecker checker = check("/bad/update", 8000, false);
        // check returns after the loop stops, while the checker thread may still be running, so it
        // gets up to 10 s more to finish before its results are checked.
        checker.join(10000);
        assertFalse(checker.isAlive());
        assertFalse("3.9.999999".equals(UpdateManager.downloadedVersion));
        assertTrue(pendingVersion().isUndefined());
        assertFalse(DefaultUpdateManager.INSTANCE.isUpdateNeeded());
    }

    @Test
    void missingInstallerIsAskedForOnceEachRetry() throws Exception {
        // a 404 counts as a failed try: asked again after 5 s, until the check is cancelled
        long before = requests("/files/HUD-missing.bin");
        UpdateChecker checker = check("/missing/update", 7000, false);
        checker.join(10000);
        assertFalse(checker.isAlive());
        // The check is cancelled at 7 s and retries are 5 s apart, so the installer is asked for
        // at about 0 s and 5 s: exactly two new lines in the log.
        assertEquals(2, requests("/files/HUD-missing.bin") - before);
    }

    @Test
    void buildNamingATwoPartJreVersionIsRead() throws Exception {
        // A two-part jreVersion such as 1.6 must parse without error, and findUpdate must then
        // find no update among the builds.
        ItemContainer builds = new BuildXmlHandler().parse(new ByteArrayInputStream(
                "<updates><build version=\"3.9.999999\" jreVersion=\"1.6\"/></updates>".getBytes()));
        assertNull(UpdateChecker.findUpdate(builds, null, true));
    }

    private static long requests(String path) throws Exception {
        // Counts the GET lines for exactly this path; the trailing space excludes longer paths
        // that share the same prefix.
        try (Stream<String> log = Files.lines(new File("/tmp/hud-update-server/logs/access.log").toPath())) {
            return log.filter(line -> line.contains("GET " + path + " ")).count();
        }
    }
}

/*
 * Tests starting and stopping the application, both in this JVM and through server.Main in child
 * JVMs whose log file under config/logs is polled. System.out, System.err, the DebugLog handler,
 * the hud.user.dir property and the Environment instance are shared static state. The fields
 * capture the streams and handler when JUnit creates the instance, and restore() puts everything
 * back after each test. Module, Service and Step append to the static calls list so that one test
 * can check the order of lifecycle callbacks and scheduled steps.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    File dir;
    /**
     * Captured when the instance is created, before any test method redirects the streams.
     */
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private final LogHandler handler = DebugLog.logHandler;

    @AfterEach
    void restore() {
        System.setOut(out);
        System.setErr(err);
        DebugLog.logHandler = handler;
        // Cleared so a later test does not reuse this test's temporary config directory.
        System.clearProperty("hud.user.dir");
        // Reset so the next test's Environment.getApplication does not return an application that
        // has already stopped.
        Environment.setInstance(null);
    }

    @Test
    void startsAndStopsWithItsConfigDirectory() throws Exception {
        File config = new File(dir, "config");
        System.setProperty("hud.user.dir", config.getPath());
        File app = new File(dir, "app");
        app.mkdirs();
        // A hud.properties naming the version is the only file this start needs in the app
        // directory.
        Files.write(new File(app, "hud.properties").toPath(), "hud.version=3.0\n".getBytes("UTF-8"));
        PlatformApplication application = VariantType_JUNIT_Registrar.start(app);
        assertTrue(application.isRunning());
        assertSame(application, Environment.getApplication());
        application.stop();
        assertFalse(application.isRunning());
        File[] logs = new File(config, "logs").listFiles();
        // One start writes exactly one log file into config/logs.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("phase showGUI"), log);
        assertTrue(log.contains("application stopped"), log);
    }

    @Test
    void versionsDirectorySetInHudPropertiesIsUsed() throws Exception {
        File app = new File(dir, "app");
        app.mkdirs();
        File versions = new File(dir, "versions");
        Files.write(new File(app, "hud.properties").toPath(), ("hud.version=3.0\nhud.versions.dir=" + versions + "\n").getBytes("UTF-8"));
        PathResolver directories = new PathResolver();
        directories.init(app, AppDirectories.DEFAULT_EDITION);
        // getTempDir returns the directory named by hud.versions.dir, not a default one.
        assertEquals(versions, directories.getTempDir());
    }

    /**
     * The login that launch.properties gives is saved into the config directory; a second start
     * without the file reads it back and connects with it.
     */
    @Test
    void loginSurvivesRestart() throws Exception {
        File app = new File(dir, "app");
        File launch = launch("host=127.0.0.1\nport=1\nservername=localhost\nusername=alice\npassword=secret\n");
        String first = runUntil(app, "connection connecting");
        // The second run has no launch.properties, so any login it uses comes from what the first
        // run saved.
        assertTrue(launch.delete());
        String second = runUntil(app, "connection connecting");
        assertTrue(second.contains("no server configured"), second);
        assertFalse(second.contains("cannot read"), second);
        assertFalse(first.contains("cannot read"), first);
    }

    /**
     * A start with launch.properties naming a user of the local prosody signs in to it over XMPP
     * and gets the roster, while the HUD login goes on as before.
     */
    @Test
    void startSignsInToXmpp() throws Exception {
        // The setup script must exit with 0 before the app is started against the local XMPP
        // server.
        assertEquals(0, new ProcessBuilder("bash", "src/test/resources/prosody/setup.sh", "/tmp/hud-prosody").inheritIO().start().waitFor());
        launch("host=127.0.0.1\nport=1\nservername=localhost\nusername=alice\npassword=alice-secret\n");
        String log = runUntil(new File(dir, "app"), "XMPP roster: 1 contacts");
        assertTrue(log.contains("XMPP signed in as alice@localhost/HUD"), log);
        assertTrue(log.contains("connection connecting"), log);
    }

    /** Writes the app directory's hud.properties and the given launch.properties, and returns the latter. */
    private File launch(String properties) throws Exception {
        // Parent directories are created before either file is written.
        File launch = new File(dir, "app/versions/3.0.003012/launch.properties");
        launch.getParentFile().mkdirs();
        Files.write(new File(dir, "app/hud.properties").toPath(), "hud.version=3.0\n".getBytes("UTF-8"));
        Files.write(launch.toPath(), properties.getBytes("UTF-8"));
        return launch;
    }

    /** A second start on a config directory in use says why it is refused and exits with status 1. */
    @Test
    void aSecondStartSaysWhyItIsRefused() throws Exception {
        File config = new File(dir, "config");
        config.mkdirs();
        // Checks from this JVM that no other instance holds the config directory. The child JVM
        // started on the same directory afterwards is the one expected to be refused.
        assertFalse(new SingleInstanceLock("HUD", SingleInstanceLockTest.directoriesIn(config)).isAnotherInstanceRunning());
        File app = new File(dir, "app");
        app.mkdirs();
        Files.write(new File(app, "hud.properties").toPath(), "hud.version=3.0\n".getBytes("UTF-8"));
        assertEquals(1, main(app).waitFor());
        // The child's merged stdout and stderr land in out.txt, which holds the refusal message.
        String console = new String(Files.readAllBytes(new File(dir, "out.txt").toPath()), "UTF-8");
        assertTrue(console.contains("another instance runs on " + config), console);
    }

    /**
     * A restart, as ConnectionManager asks for one on a redirect, leaves one copy of each cache and
     * timer thread and logs in again.
     */
    @Test
    void restartLeavesOneRunningCopyAndLogsInAgain() throws Exception {
        ServerLoginTest login = new ServerLoginTest();
        login.dir = dir;
        try {
            login.startApp(login.startStandIn(0), "secret");
            login.serverSays("accepted login of ");
            Environment.getInstance().restart();
            login.serverSays("accepted login of ");
            // After the restart, the cache store lists two files and exactly one thread carries
            // the timer's name, so the old copies are not left running.
            assertEquals(2, CachedFileStore.INSTANCE.getFiles().length);
            assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("timer service timer main")).count());
        } finally {
            login.stop();
        }
    }

    /** Starts server.Main in a JVM of its own, its console going to out.txt. */
    private Process main(File app) throws Exception {
        // The add-exports flag opens an internal JDK XML package to unnamed-module code. The trust
        // store is the file in the directory that the prosody setup script is given. Stderr is
        // merged into stdout, which goes to out.txt.
        return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports=java.xml/com.sun.org.apache.xml.internal.utils=ALL-UNNAMED",
                "-Dhud.user.dir=" + new File(dir, "config"), "-Dhud.app.dir=" + app, "-Djavax.net.ssl.trustStore=/tmp/hud-prosody/truststore.p12",
                "-Djavax.net.ssl.trustStorePassword=changeit", "-cp", "target/classes", "server.Main")
                .redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
    }

    /** Starts the application in a JVM of its own, stops it once its log shows the text, and returns that log. */
    private String runUntil(File app, String text) throws Exception {
        File logs = new File(dir, "config/logs");
        // Old logs are deleted so the poll below can only read this run's file.
        for (File old : logs.exists() ? logs.listFiles() : new File[0]) {
            old.delete();
        }
        Process process = main(app);
        String log = "";
        // Polls every 100 ms for at most 300 rounds, about 30 seconds, and reads the log only
        // while exactly one file exists.
        for (int i = 0; i < 300 && !log.contains(text); i++) {
            Thread.sleep(100);
            File[] files = logs.listFiles();
            if (files != null && files.length == 1) {
                log = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
            }
        }
        process.destroy();
        // destroy sends SIGTERM on Unix-like systems, and a JVM ends by that signal exits with
        // 143, that is 128 + 15.
        assertEquals(143, process.waitFor(), log);
        assertTrue(log.contains(text), log);
        return log;
    }

    /**
     * A raw list shared by Module, Service and Step; runsPhasesByLevelAndStopsInReverse clears it
     * before use.
     */
    static final List calls = new ArrayList();

    /**
     * Settings subclass that records initSystem, registers a single Service and schedules two
     * Steps when the GUI phase is shown.
     */
    static final class Module extends Settings {
        @Override
        protected void initSystem() {
            calls.add("init");
        }

        @Override
        protected void registerServices(PlatformApplication app) {
            app.registerService(new Service(), this);
        }

        @Override
        protected void onShowGui() {
            // Steps are scheduled late (order 999) and then early (order 9). The expected list has
            // early first, so the scheduler runs steps by ascending getOrder, not in the order
            // they were scheduled.
            ApplicationScheduler.getInstance().schedule(new Step("late", 999));
            ApplicationScheduler.getInstance().schedule(new Step("early", 9));
        }
    }

    /**
     * Records each lifecycle callback by name; getValue supplies the interned value "test".
     */
    static final class Service extends AbstractService {
        @Override
        public Value getValue() {
            return Value.internString("test");
        }

        @Override
        protected void onPlatform() {
            calls.add("platform");
        }

        @Override
        protected void onConfigure() {
            calls.add("configure");
        }

        @Override
        protected void onEvents() {
            calls.add("events");
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onStop() {
            calls.add("stop");
        }

        @Override
        protected void onEventsStop() {
            calls.add("eventsStop");
        }

        @Override
        protected void onConfigureStop() {
            calls.add("configureStop");
        }

        @Override
        protected void onDestroy() {
            calls.add("destroy");
        }
    }

    /**
     * Scheduled step whose isEnabled records its name and returns false.
     */
    static final class Step extends OrderedItem {
        final String name;
        final int order;

        Step(String name, int order) {
            this.name = name;
            this.order = order;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getOrder() {
            return order;
        }

        @Override
        public boolean isEnabled() {
            calls.add(name);
            return false;
        }
    }

    @Test
    void runsPhasesByLevelAndStopsInReverse() {
        calls.clear();
        PlatformApplication application = new PlatformApplication("test", new Module());
        application.start();
        application.stop();
        // Start runs init, platform, events, configure and start, then the two steps by order.
        // Stop runs stop, configureStop, eventsStop and destroy, so configure and events swap
        // places on the way down.
        assertEquals(List.of("init", "platform", "events", "configure", "start", "early", "late",
                "stop", "configureStop", "eventsStop", "destroy"), calls);
    }
}

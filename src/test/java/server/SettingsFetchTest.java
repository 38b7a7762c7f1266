/*
 * Starts two server processes once for all tests. The first, from stubs/HudServerStandIn.java,
 * listens on a port it picks; the second, from stubs/SettingsServer.java, listens on 18443 and is
 * told that port. The application starts on the test thread with a test ini that points its
 * settings host at 18443. A filter subscribed to the settings events puts each one into the events
 * queue. Each test dispatches FETCH_SETTINGS, takes the started event and then the outcome from
 * that queue, and checks the log file or the server output. The java and says helpers are shared
 * with ServerLoginTest.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application fetches settings from the stand-in settings server of stubs/SettingsServer.java
 * (port 18443, the user alice with the password secret), applies them and logs in to the stand-in
 * HUD server of stubs/HudServerStandIn.java that they name.
 */
class SettingsFetchTest {
    /**
     * Static, so one directory serves the application started once in application().
     */
    @TempDir
    static File dir;
    static Process settingsServer;
    static Process hudServer;
    /**
     * Output lines of each process, added by the reader threads from java and consumed by says.
     */
    static final BlockingQueue<String> settingsOutput = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> hudOutput = new LinkedBlockingQueue<>();
    static int hudPort;
    static PlatformApplication application;
    static final LogHandler handler = DebugLog.logHandler;
    /**
     * Settings events in arrival order; tests take them in the expected sequence, so an event one
     * test leaves behind would be read by the next.
     */
    static final BlockingQueue events = new LinkedBlockingQueue();

    /**
     * Runs the java launcher of the JDK running the tests, so a .java file given as an argument
     * runs from source; stderr is merged into stdout so both reach output.
     */
    static Process java(BlockingQueue<String> output, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = in.readLine()) != null;) {
                    output.add(line);
                }
            } catch (Exception e) {
                // the stand-in ended
            }
        });
        // Daemon, so a reader blocked on a process that stays alive does not keep the JVM from
        // exiting.
        reader.setDaemon(true);
        reader.start();
        return process;
    }

    /**
     * Lines that don't match are consumed and lost. null comes back only after 60 s with no line
     * at all, so a process printing other lines can keep this waiting longer.
     */
    static String says(BlockingQueue<String> output, String start) throws InterruptedException {
        for (String line; (line = output.poll(60, TimeUnit.SECONDS)) != null;) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        return null;
    }

    @BeforeAll
    static void application() throws Exception {
        File keyStore = SslConnectTest.keyStore();
        hudServer = java(hudOutput, "stubs/HudServerStandIn.java", "0", "alice", "secret", keyStore.getPath());
        String listening = says(hudOutput, "stand-in listening on port ");
        assertNotNull(listening, "HUD stand-in did not start");
        // The first run of digits after the leading text is the port the process chose.
        hudPort = Integer.parseInt(listening.replaceAll("\\D+(\\d+).*", "$1"));
        // The settings server learns the HUD address through -Dserver and uses the same keystore;
        // the settings it returns name that address.
        settingsServer = java(settingsOutput, "-Dserver=127.0.0.1:" + hudPort, "-Dkeystore=" + keyStore.getPath(),
                "stubs/SettingsServer.java", "18443", "alice", "secret");
        assertNotNull(says(settingsOutput, "settings server listening"), "settings stand-in did not start");
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // Besides the system trust-store properties, the default HttpsURLConnection socket factory
        // is replaced by one trusting only this keystore, for HTTPS connections opened afterwards
        // in this JVM.
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore)) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        System.setProperty("hud.user.dir", new File(dir, "config").getPath());
        File app = new File(dir, "app");
        app.mkdirs();
        Files.write(new File(app, "hud.properties").toPath(), "hud.version=3.0\n".getBytes("UTF-8"));
        // TestKey.SettingsHost sends the fetch to the settings process; cancelStopsARunningFetch
        // overrides the same key at run time.
        Files.write(new File(app, "hud-test.ini").toPath(), "TestKey.SettingsHost=127.0.0.1:18443\n".getBytes("UTF-8"));
        // Set before start, so the application it starts sees it.
        Environment.autoSyncDisabled = true;
        application = VariantType_JUNIT_Registrar.start(app);
        // The filter only records: it returns false for every event.
        ScriptRunner.getInstance().subscribe(new LevelFilter() {
            public int getLevel() { return 0; }
            public boolean accepts(TimedEvent event) {
                events.add(event);
                return false;
            }
        }, RetrieveSettingsStartedEvent.TYPE, ServerSettingsChangedEvent.SETTINGS_CHANGED,
                ServerSettingsFailedEvent.TYPE, ServerSettingsCancelEvent.NAME);
    }

    @AfterAll
    static void stop() {
        hudServer.destroy();
        // Either field stays null if startup failed before it was set, so each is stopped only
        // when present.
        if (settingsServer != null) {
            settingsServer.destroy();
        }
        if (application != null) {
            application.stop();
        }
        DebugLog.logHandler = handler;
        System.clearProperty("hud.user.dir");
        Environment.setInstance(null);
    }

    private TimedEvent fetch(String user, String password) throws InterruptedException {
        // The two arguments after the key are the user and password sent to the settings server.
        SingletonTask.INSTANCE.dispatchAction(StateKeys.FETCH_SETTINGS, null, Value.fromString(user),
                Value.fromString(password));
        // The first event must be the started notice; the second, within 10 s, is the outcome, or
        // null if none came.
        assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof RetrieveSettingsStartedEvent);
        return (TimedEvent) events.poll(10, TimeUnit.SECONDS);
    }

    private String log() throws Exception {
        // flushAll writes out what the handler buffered before the first file in config/logs is
        // read.
        DebugLog.logHandler.flushAll();
        File[] logs = new File(dir, "config/logs").listFiles();
        return new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
    }

    @Test
    void fetchesAppliesAndLogsInToTheServerTheSettingsName() throws Exception {
        Account account = ((ServerSettingsChangedEvent) fetch("alice", "secret")).settings;
        assertEquals("localhost", account.getServerName());
        assertEquals(hudPort, account.getPort());
        assertEquals("secret", account.getPassword());
        assertEquals("alice Example", account.getFullName());
        // the settings are applied and the connection made on the owner thread, this one
        String line = null;
        // For up to 30 s, flush runs the application's queued work between 100 ms polls, and lines
        // other than an accepted login are skipped.
        for (long end = System.currentTimeMillis() + 30000; line == null && System.currentTimeMillis() < end;) {
            Environment.getInstance().flush();
            line = hudOutput.poll(100, TimeUnit.MILLISECONDS);
            if (line != null && !line.startsWith("accepted login of ")) {
                line = null;
            }
        }
        assertNotNull(line, "no login at the HUD stand-in");
        assertTrue(line.startsWith("accepted login of alice@"), line);
        assertTrue(log().contains("server settings applied: server localhost, connecting to 127.0.0.1:" + hudPort
                + " as alice"), log());
    }

    @Test
    void wrongPasswordGivesTheFailedEvent() throws Exception {
        assertTrue(fetch("alice", "wrong") instanceof ServerSettingsFailedEvent);
        assertTrue(log().contains("settings fetch failed"), log());
    }

    @Test
    void cancelStopsARunningFetch() throws Exception {
        AppDirectories dirs = Environment.getInstance().getDirectories();
        // A bound socket nobody serves: the connection completes through the backlog but no answer
        // comes, so the fetch keeps running for the cancel to stop.
        try (ServerSocket silent = new ServerSocket(0)) {
            dirs.testProperties.setProperty(TestKey.SettingsHost.getKey(), "127.0.0.1:" + silent.getLocalPort());
            SingletonTask.INSTANCE.dispatchAction(StateKeys.FETCH_SETTINGS, null, Value.fromString("alice"),
                    Value.fromString("secret"));
            assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof RetrieveSettingsStartedEvent);
            ScriptRunner.getInstance().post(new CancelSettingsRequest(this));
            assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof ServerSettingsCancelEvent);
        } finally {
            // The host goes back to the settings process even if an assertion fails, so later
            // fetches reach it again.
            dirs.testProperties.setProperty(TestKey.SettingsHost.getKey(), "127.0.0.1:18443");
        }
        // After the cancel event no further event arrives within 2 s, so the canceled fetch
        // reports nothing more.
        assertNull(events.poll(2, TimeUnit.SECONDS));
    }
}

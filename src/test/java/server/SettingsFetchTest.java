package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fetches settings from the stand-in settings server of stubs/SettingsServer.java, which the
 * tests start on port 18443 for the user alice with the password secret.
 */
class SettingsFetchTest {
    static final File KEYSTORE = new File("target/settings-standin.jks");
    static Process server;

    @TempDir
    File dir;
    AppDirectories dirs;
    final BlockingQueue events = new LinkedBlockingQueue();

    @BeforeAll
    static void settingsServer() throws Exception {
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dserver=127.0.0.1:15222", "-Dkeystore=" + KEYSTORE.getPath(), "stubs/SettingsServer.java",
                "18443", "alice", "secret").inheritIO().start();
        for (int i = 0; ; i++) {
            try {
                new Socket("127.0.0.1", 18443).close();
                break;
            } catch (Exception notYet) {
                assertTrue(i < 300 && server.isAlive(), "settings server did not start");
                Thread.sleep(100);
            }
        }
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @AfterAll
    static void stopServer() {
        server.destroy();
    }

    /**
     * The application with the settings service and the script runner its events go through.
     */
    static final class SettingsModule extends Settings {
        @Override
        protected void registerServices(PlatformApplication app) {
            app.registerService(DefaultScriptRunner.INSTANCE, this);
            app.registerService(SingletonTask.INSTANCE, this);
        }
    }

    @BeforeEach
    void application() {
        dirs = new AppDirectories() {
            public File resolveFile(String first, String second) { return new File(dir, second); }
            public File getRootDir() { return dir; }
            public File getConfigDir() { return dir; }
            public File getDataDir() { return dir; }
            public File getTempDir() { return dir; }
            public File resolveDir(String name) { return dir; }
        };
        dirs.testProperties.setProperty(FeatureFlag2.SettingsHost.getKey(), "127.0.0.1:18443");
        Environment.autoSyncDisabled = true;
        PlatformApplication application = new PlatformApplication("test", new SettingsModule());
        Environment.setInstance(new Environment(dirs, application));
        application.start();
        ScriptRunner.getInstance().subscribe(new LevelFilter() {
            public int getLevel() { return 0; }
            public boolean accepts(TimedEvent event) {
                events.add(event);
                return false;
            }
        }, RetrieveSettingsStartedEvent.TYPE, ServerSettingsChangedEvent.SETTINGS_CHANGED,
                ServerSettingsFailedEvent.TYPE, ServerSettingsCancelEvent.NAME);
    }

    private TimedEvent fetch(String user, String password) throws InterruptedException {
        SingletonTask.INSTANCE.dispatchAction(StateKeys.FETCH_SETTINGS, null, Value.fromString(user),
                Value.fromString(password));
        assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof RetrieveSettingsStartedEvent);
        return (TimedEvent) events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    void fetchesTheUsersSettings() throws Exception {
        Account account = ((ServerSettingsChangedEvent) fetch("alice", "secret")).settings;
        assertEquals("127.0.0.1", account.getServerName());
        assertEquals(15222, account.getPort());
        assertEquals("secret", account.getPassword());
        assertEquals("alice Example", account.getFullName());
    }

    @Test
    void wrongPasswordGivesTheFailedEvent() throws Exception {
        assertTrue(fetch("alice", "wrong") instanceof ServerSettingsFailedEvent);
    }

    @Test
    void cancelStopsARunningFetch() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            dirs.testProperties.setProperty(FeatureFlag2.SettingsHost.getKey(), "127.0.0.1:" + silent.getLocalPort());
            SingletonTask.INSTANCE.dispatchAction(StateKeys.FETCH_SETTINGS, null, Value.fromString("alice"),
                    Value.fromString("secret"));
            assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof RetrieveSettingsStartedEvent);
            ScriptRunner.getInstance().post(new CancelSettingsRequest(this));
            assertTrue(events.poll(10, TimeUnit.SECONDS) instanceof ServerSettingsCancelEvent);
        }
        assertNull(events.poll(2, TimeUnit.SECONDS));
    }
}

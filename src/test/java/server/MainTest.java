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
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;
    private final LogHandler handler = DebugLog.logHandler;

    @AfterEach
    void restore() {
        System.setOut(out);
        System.setErr(err);
        DebugLog.logHandler = handler;
        System.clearProperty("hud.user.dir");
        Environment.setInstance(null);
    }

    @Test
    void startsAndStopsWithItsConfigDirectory() throws Exception {
        File config = new File(dir, "config");
        System.setProperty("hud.user.dir", config.getPath());
        File app = new File(dir, "app");
        app.mkdirs();
        Files.write(new File(app, "hud.properties").toPath(), "hud.version=3.0\n".getBytes("UTF-8"));
        PlatformApplication application = VariantType_JUNIT_Registrar.start(app);
        assertTrue(application.isRunning());
        assertSame(application, Environment.getApplication());
        application.stop();
        assertFalse(application.isRunning());
        File[] logs = new File(config, "logs").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("phase showGUI"), log);
        assertTrue(log.contains("application stopped"), log);
    }

    static final List calls = new ArrayList();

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
            ApplicationScheduler.getInstance().schedule(new Step("late", 999));
            ApplicationScheduler.getInstance().schedule(new Step("early", 9));
        }
    }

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
        assertEquals(List.of("init", "platform", "events", "configure", "start", "early", "late",
                "stop", "configureStop", "eventsStop", "destroy"), calls);
    }
}

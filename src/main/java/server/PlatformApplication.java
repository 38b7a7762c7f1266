package server;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application: its modules set up the system and register their services, then modules and
 * services go through the startup phases by ascending level, the services are started and the
 * scheduled steps run. Stopping goes back through the phases and flushes the caches.
 */
public class PlatformApplication {

    /** Services by key, in the order of registration. */
    final Map services = new LinkedHashMap();

    private final Settings[] modules;

    private final String launchType;

    private final StartupPhase[] phases = StartupPhase.values();

    private boolean running;

    public PlatformApplication(String launchType, Settings... modules) {
        this.launchType = launchType;
        this.modules = modules;
        // The constants are alphabetical; the level gives the order.
        Arrays.sort(phases, new Comparator<StartupPhase>() {
            @Override
            public int compare(StartupPhase a, StartupPhase b) {
                return a.level - b.level;
            }
        });
    }

    public String getLaunchType() {
        return launchType;
    }

    public void registerService(AbstractService service, Settings owner) {
        assert service != null;
        DebugLog.logInfo("service " + service.getValue() + " (" + service.getClass().getSimpleName()
                + ") registered by module " + owner.getRole());
        services.put(service.getValue(), service);
    }

    public AbstractService find(Value key) {
        return (AbstractService) services.get(key);
    }

    public synchronized void start() {
        StepListener.onStartup();
        // The system is set up and the services registered once; a restart runs the phases again.
        int first = services.isEmpty() ? 0 : modules.length;
        for (int i = first; i < modules.length; i++) {
            DebugLog.logInfo("module " + modules[i].getRole() + ": system init");
            modules[i].initSystem();
        }
        for (int i = first; i < modules.length; i++) {
            modules[i].registerServices(this);
        }
        for (int p = 0; p < phases.length; p++) {
            StartupPhase phase = phases[p];
            DebugLog.logInfo("phase " + phase + " (" + phase.level + ")");
            StepListener.notifyOpen(phase);
            if (Environment.getInstance() != null) {
                Environment.getInstance().setStartupPhase(phase);
            }
            for (int i = 0; i < modules.length; i++) {
                modules[i].startPhase(phase);
            }
            for (Iterator it = services.values().iterator(); it.hasNext();) {
                ((AbstractService) it.next()).startPhase(phase);
            }
            StepListener.notifyClose(phase);
        }
        for (Iterator it = services.values().iterator(); it.hasNext();) {
            DebugLog.logInfo("starting service " + it.next());
        }
        new UpdateAllTask(this).run();
        running = true;
        ApplicationScheduler.getInstance().run();
        DebugLog.logInfo("application started");
    }

    /**
     * Stops the services, stops the phases by descending level and flushes the caches.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        DebugLog.logInfo("stopping services");
        new LogoutTask(this).run();
        for (int p = phases.length - 1; p >= 0; p--) {
            StartupPhase phase = phases[p];
            DebugLog.logInfo("phase " + phase + " stop");
            for (Iterator it = services.values().iterator(); it.hasNext();) {
                ((AbstractService) it.next()).stopPhase(phase);
            }
            for (int i = modules.length - 1; i >= 0; i--) {
                modules[i].stopPhase(phase);
            }
        }
        DebugLog.logInfo("flushing caches");
        new CacheFlushTask(this).run();
        StepListener.onShutdown();
        DebugLog.logInfo("application stopped");
        DebugLog.flush();
        notifyAll();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Waits until stop.
     */
    public synchronized void await() throws InterruptedException {
        while (running) {
            wait();
        }
    }
}

package server;

import java.io.File;

import org.eclipse.equinox.launcher.SplashScreen;

/**
 * Starts the application with its two modules and runs it until stopped. The config directory is
 * the system property hud.user.dir (default: the user's ".Ixtanex/3.0"), the application
 * directory the property hud.app.dir (default: the working directory).
 */
public final class Main {

    private Main() {
    }

    static PlatformApplication start(File appDir) {
        AppDirectories directories = new PathResolver();
        directories.init(appDir, AppDirectories.DEFAULT_EDITION);
        directories.getConfigDir().mkdirs();
        if (new SingleInstanceLock("HUD", directories).isAnotherInstanceRunning()) {
            throw new IllegalStateException("another instance runs on " + directories.getConfigDir());
        }
        DebugLog.logHandler = new LogHandler(new Logger(directories.getLogsDir().getPath()));
        directories.dumpTestKeys();
        SplashScreen splash = SplashScreen.getInstance();
        splash.show(directories);
        PlatformApplication application = new PlatformApplication("server", new ServerApplication(), new ServerBootstrap());
        Environment.setInstance(new Environment(directories, application));
        DebugLog.logInfo("config directory " + directories.getConfigDir().getAbsolutePath());
        application.start();
        splash.hide();
        return application;
    }

    /**
     * Runs until stopped; on shutdown (Ctrl-C, SIGTERM) the application stops on its owner thread
     * and the hook waits for it.
     */
    public static void main(String[] args) throws InterruptedException {
        final PlatformApplication application = start(new File(System.getProperty(AppDirectories.APP_DIR_KEY, ".")));
        Runtime.getRuntime().addShutdownHook(new Thread("shutdown") {
            @Override
            public void run() {
                Environment.getInstance().stop();
                try {
                    application.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        Environment.getInstance().runUntilStopped();
    }
}

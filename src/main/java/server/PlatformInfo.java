package server;

public class PlatformInfo {
    public static boolean devBuild = false;

    public static final PlatformInfo INSTANCE = new PlatformInfo();

    private static boolean testMode = false;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static final String LINUX = "Linux";
    public static final String MAC_OS = "Mac OS X";
    public static final String WINDOWS_VISTA = "Windows Vista";
    public static final String WINDOWS = "Windows";

    public static final boolean DEFAULT_ENABLED = true;

    public static boolean legacyMode = false;

    /** true skips the finishConnect retry NioServer makes on macOS for a key with no handled readiness. */
    public static boolean disableConnectWorkaround = false;

    public static boolean verboseMode = false;

    /** set by the application start: running as a service (Linux daemon) appends to one log file. */
    public static boolean serviceMode = false;

    /** set by the application start: log to the console instead of the log directory. */
    public static boolean consoleLogging = false;

    /** true makes FileWatcher poll the watched files for changes. */
    public static boolean watchFiles = false;

    /** set once a single-instance lock is in use. */
    public static boolean singleInstanceEnabled = false;

    /** true lets several instances run on one config directory. */
    public static boolean allowMultipleInstances = false;

    private static final String VERSION = "3.0.003012";
    private static final String API_VERSION = "3.0";
    private static final String BETA_VERSION = "3.0.112233";

    /**
     * Captured once, when this class is initialized.
     */
    public static final long STARTUP_TIME = System.currentTimeMillis();

    protected PlatformInfo() {
    }

    public boolean isPlatform(Value platform) {
        assert platform != null;
        // A blank platform matches every system.
        if (platform.isBlank()) return true;
        if (Atoms.windows.sameValue(platform)) return isWindows();
        if (Atoms.macOs.sameValue(platform)) return isMacOs();
        if (Atoms.linux.sameValue(platform)) return isLinux();
        // An unknown non-blank platform trips the assertion when enabled and otherwise simply does
        // not match.
        assert false : "unknown platform " + platform;
        return false;
    }

    private String getOsName() {
        return System.getProperty("os.name");
    }

    public String getOsNameNormalized() {
        String osName = System.getProperty("os.name");
        // Any name containing Windows, e.g. Windows Vista, collapses to the literal "Windows".
        if (osName.contains("Windows"))
            return "Windows";
        return osName;
    }

    public final boolean isTestMode() {
        return testMode;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isLinux() {
        return Strings.equals(getOsName(), LINUX);
    }

    public final boolean isMacOs() {
        return Strings.equals(getOsName(), MAC_OS);
    }

    public boolean isWindowsVista() {
        return Strings.equals(getOsName(), WINDOWS_VISTA);
    }

    public boolean isWindows() {
        // Reference comparison holds because getOsNameNormalized returns that same interned
        // literal; any other name, even an equal string built at runtime, fails.
        return WINDOWS == getOsNameNormalized();
    }

    public void setTestMode(boolean testMode) {
        // The assertion allows the call only while test mode is off, so it can be switched on just
        // once.
        assert !PlatformInfo.testMode;
        PlatformInfo.testMode = testMode;
    }

    public String normalizeLineEndings(String s) {
        // On Windows line breaks become CRLF; elsewhere the string is returned unchanged.
        if (isWindows())
            return Strings.replaceLineBreaks(s, '\r', '\n', "\r\n");
        return s;
    }

    public String getJavaVersion() {
        try {
            return "Java version " + System.getProperty("java.version");
        } catch (Throwable ignored) {
            DebugLog.logSevereWithThrowable("Cannot determine java version", ignored);
            return "unknown";
        }
    }

    public static String getVersionString() {
        // devBuild picks the beta version string over the release one.
        return devBuild ? BETA_VERSION : VERSION;
    }

    public static String getApiVersion() {
        return API_VERSION;
    }
}

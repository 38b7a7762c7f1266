/*
 * Defines constant Value keys. Each is built once at class load by Value.internString from its
 * text, so every user of a key refers to the same field. The private constructor keeps the class
 * from being instantiated; it holds only these constants.
 */
package server;

/**
 * Keys of the platform services and their settings.
 */
public final class Locales {

    /**
     * Changing a key's text changes that key for every user of the constant, so the strings must
     * stay as they are.
     */
    public static final Value CONFIG = Value.internString("config");
    public static final Value CONNECTION_MANAGER = Value.internString("connectionManager");
    public static final Value ITERATOR = Value.internString("iterator");
    public static final Value LAST_VERSION = Value.internString("lastVersion");
    public static final Value PATH_KEY = Value.internString("path");
    public static final Value PERSISTENT = Value.internString("persistent");
    public static final Value SCRIPT_RUNNER = Value.internString("scriptRunner");
    public static final Value START_UPDATE = Value.internString("startUpdate");
    public static final Value UPDATE = Value.internString("update");
    public static final Value UPDATE_ALLOWED = Value.internString("updateAllowed");
    public static final Value UPDATE_CHECK_INTERVAL = Value.internString("updateCheckInterval");
    public static final Value UPDATE_LAST_CHECK = Value.internString("updateLastCheck");
    public static final Value UPDATE_SECONDS_LEFT = Value.internString("updateSecondsLeft");
    public static final Value UPDATE_VERSION = Value.internString("updateVersion");

    private Locales() {
    }
}

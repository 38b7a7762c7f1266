/*
 * Holds string keys as constants made by Value.internString when the class initializes. A key is
 * written once here and referred to by its field. Several field names differ from their text, and
 * two fields share the same text. The private constructor keeps the class from being instantiated.
 */
package server;

/**
 * Keys of the settings tree, services and events, interned so that they compare by identity.
 */
public final class StateKeys {

    public static final Value BASES = Value.internString("bases");
    public static final Value BRANCH_ROOT = Value.internString("branchRoot");
    public static final Value BRAND = Value.internString("brand");
    public static final Value CACHED_FILES_KEY = Value.internString("cachedFiles");
    public static final Value COMPRESSED = Value.internString("compressed");
    public static final Value CUSTOM_ERROR = Value.internString("customError");
    public static final Value DEFAULT = Value.internString("default");
    /**
     * DEFAULT_STATE's text is the bare code "zh", not a word taken from its field name.
     * TRADITIONAL_CHINESE_STATE holds the separate "zh_TW".
     */
    public static final Value DEFAULT_STATE = Value.internString("zh");
    public static final Value DISABLED = Value.internString("disabled");
    public static final Value DOMAIN = Value.internString("domain");
    public static final Value EFFECTIVE_SERVER = Value.internString("effectiveServer");
    public static final Value FETCH_SETTINGS = Value.internString("fetchSettings");
    /**
     * FRENCH and FRENCH_ALT pair a bare language code with its language_COUNTRY form, as the
     * ja/ja_JP and pl/pl_PL fields below do. These are distinct strings, so matching one does not
     * match the other.
     */
    public static final Value FRENCH = Value.internString("fr");
    public static final Value FRENCH_ALT = Value.internString("fr_FR");
    public static final Value GENERAL_ALERT = Value.internString("generalAlert");
    public static final Value HAS_HOSTNAME = Value.internString("hasHostname");
    public static final Value HIDDEN = Value.internString("hidden");
    public static final Value HOST = Value.internString("host");
    /**
     * Hour, Minute and Second hold the plain words "hour", "minute" and "second". They are not
     * upper case like most fields here, but they are interned the same way.
     */
    public static final Value Hour = Value.internString("hour");
    public static final Value INITIAL = Value.internString("initial");
    public static final Value INSTALL_STATE = Value.internString("installState");
    public static final Value ITEMS = Value.internString("items");
    public static final Value JID = Value.internString("jid");
    public static final Value JP_LANGUAGE_ALIAS = Value.internString("ja_JP");
    public static final Value JP_LANGUAGE_KEY = Value.internString("ja");
    /**
     * LANGUAGE_DEFAULT is the country form "pl_PL", while LANGUAGE_PL holds the bare "pl".
     */
    public static final Value LANGUAGE_DEFAULT = Value.internString("pl_PL");
    public static final Value LANGUAGE_PL = Value.internString("pl");
    public static final Value LAST_SYNC_TIME = Value.internString("lastSyncTime");
    public static final Value LONG_VALUE_KEY = Value.internString("longValue");
    public static final Value Minute = Value.internString("minute");
    public static final Value PASSWORD = Value.internString("password");
    public static final Value PORT = Value.internString("port");
    /**
     * PumpPeriod's text is only "pump", so a comparison with this key matches "pump" and not the
     * field's name.
     */
    public static final Value PumpPeriod = Value.internString("pump");
    /**
     * Quick and Slow hold the lower-case words "quick" and "slow".
     */
    public static final Value Quick = Value.internString("quick");
    public static final Value REDIRECT_PENDING = Value.internString("redirectPending");
    public static final Value REGION = Value.internString("region");
    public static final Value RESET = Value.internString("reset");
    public static final Value RESOURCE = Value.internString("resource");
    /**
     * RESOURCE_NUMBER's text contains a colon, "resource:number". It is interned as one string,
     * separate from RESOURCE.
     */
    public static final Value RESOURCE_NUMBER = Value.internString("resource:number");
    public static final Value RETRIES = Value.internString("retries");
    public static final Value RETRIEVE_SETTINGS = Value.internString("retrieveSettings");
    public static final Value SECURE = Value.internString("secure");
    public static final Value SERVER_BUILD = Value.internString("serverBuild");
    public static final Value SERVER_ERROR = Value.internString("serverError");
    public static final Value SERVER_NAME = Value.internString("serverName");
    public static final Value SERVER_OVERRIDDEN = Value.internString("serverOverridden");
    public static final Value SERVER_PORT = Value.internString("serverPort");
    /**
     * SERVER_ROLE's text is "server", shorter than its field name. It differs from SERVER_NAME's
     * "serverName" and SERVER_VALUE_KEY's "serverValue".
     */
    public static final Value SERVER_ROLE = Value.internString("server");
    public static final Value SERVER_SETTINGS = Value.internString("serverSettings");
    public static final Value SERVER_VALUE_KEY = Value.internString("serverValue");
    public static final Value SERVER_VERSION = Value.internString("serverVersion");
    public static final Value SERVICES_KEY = Value.internString("services");
    public static final Value STARTTLS = Value.internString("starttls");
    public static final Value STATE = Value.internString("state");
    public static final Value STATUS = Value.internString("status");
    public static final Value STATUS_MESSAGE = Value.internString("statusMessage");
    public static final Value SYNC_INTERVAL = Value.internString("syncInterval");
    public static final Value SYNC_STAMP = Value.internString("syncStamp");
    public static final Value SYNC_TARGET = Value.internString("syncTarget");
    public static final Value Second = Value.internString("second");
    public static final Value Slow = Value.internString("slow");
    public static final Value TIMEOUT = Value.internString("timeout");
    /**
     * TIMER_NOW_KEY and TIMER_SERVICE_KEY hold the short texts "now" and "timer".
     */
    public static final Value TIMER_NOW_KEY = Value.internString("now");
    public static final Value TIMER_SERVICE_KEY = Value.internString("timer");
    public static final Value TRADITIONAL_CHINESE_STATE = Value.internString("zh_TW");
    public static final Value TRANSPORT_SERVICE = Value.internString("transport");
    public static final Value TYPE = Value.internString("type");
    public static final Value UPDATE_ALERT = Value.internString("updateAlert");
    public static final Value UPDATE_TASK = Value.internString("updateTask");
    /**
     * USER and userKey are both interned from "user", so under this class's identity rule they are
     * one key under two names.
     */
    public static final Value USER = Value.internString("user");
    /**
     * resetViewKey and resetWindowKey follow the lower-case field style, with texts matching their
     * names minus "Key".
     */
    public static final Value resetViewKey = Value.internString("resetView");
    public static final Value resetWindowKey = Value.internString("resetWindow");
    public static final Value userKey = Value.internString("user");

    /**
     * The class holds only its static fields.
     */
    private StateKeys() {
    }
}

/*
 * A single service instance that fetches server settings on a background HusSettingsFetcher thread
 * and posts events for start, success, failure and cancel. The static fetcher holds at most one
 * running fetch; startFetch replaces it, while cancelRequest, onFailure and handleAccount clear
 * it. Sync timing lives in options: SYNC_INTERVAL in minutes, LAST_SYNC_TIME, and SYNC_STAMP,
 * which holds only for the user in SYNC_TARGET.
 */
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SingletonTask extends AbstractService {
   public static final SingletonTask INSTANCE = new SingletonTask();
    private static final Value key = StateKeys.SERVER_SETTINGS;
    /**
     * Null when no fetch is running; it is static, so it is shared across all uses of the class.
     */
    private static HusSettingsFetcher fetcher;
    private ClearHandler clearHandler;
    private RetrieveHandler retrieveHandler;


    /**
     * URL-encodes each non-null value in UTF-8, in place in the varargs array, then formats;
     * encodeFormat("u=%s", "a b") gives "u=a+b". A null value stays null and is formatted as
     * "null".
     */
    static String encodeFormat(String format, String... values) throws UnsupportedEncodingException {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                values[i] = URLEncoder.encode(values[i], "UTF-8");
            }
        }
        return String.format(format, (Object[]) values);
    }

    private SingletonTask() {
    }

    void cancelRequest() {
        // Does nothing when no fetch is running; otherwise it marks the fetch canceled, interrupts
        // it, forgets it and posts the cancel event.
        if (fetcher != null) {
            fetcher.canceled = true;
            fetcher.interrupt();
            fetcher = null;
            ScriptRunner.getInstance().post(new ServerSettingsCancelEvent(this));
        }
    }

    @Override
    public boolean dispatchAction(Value name, ScriptEnvironment env, Value... args) {
        // args[0] is the user and args[1] the password. This fetch is not forced, so
        // it replaces any running one.
        if (StateKeys.FETCH_SETTINGS.sameValue(name)) {
            // args must hold at least two values.
            this.startFetch(args[0].asString(), args[1].asString(), false, this.lastSyncFor(args[0].asString()));
            return true;
        }
        return super.dispatchAction(name, env, args);
    }

    protected void onFailure(String reason) {
        // Clearing the field lets the next startFetch start at once instead of treating this fetch
        // as still running.
        fetcher = null;
        DebugLog.logWarning("settings fetch failed: " + reason);
        ScriptRunner.getInstance().post(new ServerSettingsFailedEvent(this));
    }

    protected void notifyStarted() {
        ScriptRunner.getInstance().post(new RetrieveSettingsStartedEvent(this));
    }

    protected void handleAccount(Account account) {
        // Clearing the field marks the fetch as finished before the change event is posted.
        fetcher = null;
        ScriptRunner.getInstance().post(new ServerSettingsChangedEvent(this, account));
    }

    @Override
    public Value getValue() {
        return key;
    }

    @Override
    protected void onEvents() {
        super.onEvents();
        this.retrieveHandler = new RetrieveHandler(this);
        this.clearHandler = new ClearHandler(this);
        ScriptRunner.getInstance().subscribe(this.retrieveHandler, RetrieveSettingsRequest.TYPE);
        ScriptRunner.getInstance().subscribe(this.clearHandler, CancelSettingsRequest.NAME);
    }

    @Override
    protected void onShowGui() {
        super.onShowGui();
        ApplicationScheduler.getInstance().schedule(new SettingsSyncTask(this));
    }

    @Override
    protected void onPostStart() {
        super.onPostStart();
        this.getOptions().setDefault(StateKeys.SYNC_INTERVAL, Value.fromInt(1440));
    }

    final long randomDelay() {
        // Ranges from 60,000 ms up to just under 1,860,000 ms; for example, a random value of 0.5
        // gives 60000 × 16 = 960,000 ms.
        return (long) (60000L * (1.0 + (Math.random() * 30)));
    }

    protected void maybeSync() {
        if (Environment.autoSyncDisabled) {
            return;
        }
        int interval = this.syncIntervalMillis();
        long last = this.lastSyncTime();
        // With no stored sync time the stamp reads as 0, so elapsed is large and a sync starts.
        long elapsed = System.currentTimeMillis() - last;
        if (elapsed >= interval) {
            this.syncNow(true);
            return;
        }
        // The closer the interval is to expiring, the likelier an early sync.
        if (Math.random() < ((double) elapsed / (double) interval)) {
            this.syncNow(true);
        }
    }

    public void syncNow(boolean force) {
        // Takes the user and password from ConnectionManager and the stamp stored for that user.
        final ConnectionManager cm = ConnectionManager.getInstance();
        final String user = cm.getUser().asString();
        this.startFetch(user, cm.getPassword().asString(), force, this.lastSyncFor(user));
    }

    private long lastSyncTime() {
        return this.getOptions().getValue(StateKeys.LAST_SYNC_TIME).asLong();
    }

    /**
     * The stored stamp applies only when the user matches. Any other user gives 0.
     */
    private long lastSyncFor(String user) {
        if (!Strings.equals(this.getOptions().getValue(StateKeys.SYNC_TARGET).asString(), user)) {
            return 0;
        }
        return this.getOptions().getValue(StateKeys.SYNC_STAMP).asLong();
    }

    private int syncIntervalMillis() {
        // Converts minutes to milliseconds: the default of 1440 gives 86,400,000.
        return 60000 * this.getOptions().getValueOr(StateKeys.SYNC_INTERVAL, Value.fromInt(1440)).asInt();
    }

    @Override
    protected void onEventsStop() {
        super.onEventsStop();
        ScriptRunner.getInstance().unsubscribe(this.retrieveHandler);
        ScriptRunner.getInstance().unsubscribe(this.clearHandler);
    }

    void startFetch(String user, String password, boolean force, long lastSync) {
        // If a fetch is running, a forced request leaves it alone and returns, while an unforced
        // one cancels and replaces it.
        if (fetcher != null) {
            if (force) {
                return;
            }
            fetcher.canceled = true;
            fetcher.interrupt();
            fetcher = null;
        }
        fetcher = new HusSettingsFetcher(this, password, user, lastSync, force);
        fetcher.start();
    }

    protected void scheduleSync(boolean force) {
        ScriptRunner.getInstance().post(new SyncEvent(this, false, force));
    }

    protected void requestStop() {
        // Same event as scheduleSync, but with the first flag true and force false.
        ScriptRunner.getInstance().post(new SyncEvent(this, true, false));
    }

    UserAccount createAccount(String username) {
        UserAccount account = new UserAccount();
        account.username = username;
        // The server name is a fixed literal, not taken from the settings.
        account.serverName = "host1.voip.example";
        return account;
    }

    public void storeFetchResult(int interval, long lastSync, boolean force, String user) {
        SettingsNode options = this.getOptions();
        // The stamp and its user are saved only for forced fetches; the interval and the last sync
        // time are saved on every call.
        if (force) {
            options.setValue(StateKeys.SYNC_STAMP, Value.fromLong(lastSync));
            options.setValue(StateKeys.SYNC_TARGET, Value.fromString(user));
        }
        options.setInt(StateKeys.SYNC_INTERVAL, interval);
        options.setValue(StateKeys.LAST_SYNC_TIME, Value.fromLong(System.currentTimeMillis()));
    }

    public void syncAfterCheck() {
        ConnectionManager cm = ConnectionManager.getInstance();
        // Forced, and passes 0 instead of the stored stamp for the user.
        this.startFetch(cm.getUser().asString(), cm.getPassword().asString(), true, 0);
    }


    /**
     * Looks up the stored stamp for this user, which is 0 for any user other than the stored one.
     */
    public void startFetch(String user, String password, boolean force) {
        this.startFetch(user, password, force, this.lastSyncFor(user));
    }
}

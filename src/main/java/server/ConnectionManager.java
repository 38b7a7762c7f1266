/*
 * A single service that keeps the XMPP connection settings and drives a ConnectionStateMachine;
 * the constructor asserts that no instance exists yet and then publishes itself in the static
 * instance field. Settings live in two layers: stored options (getValue, and getRawValue with
 * defaults from getDefaultValue) and per-session values (getSessionValue) that are still being
 * edited. isChanged compares the two layers, and getPolicy together with applyConnectionSettings
 * copies session values into stored ones, which may restart the environment. Server events reach
 * session handlers through eventDispatcher, and then listeners added by addMessage through
 * postEventDispatcher. Outgoing messages wait in pendingMessages until queueOrSend flushes them.
 */
package server;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

public class ConnectionManager extends AbstractService implements ServiceListener, StatusListener {
    /**
     * Set by the constructor; getInstance returns null until a ConnectionManager has been built.
     */
    protected static ConnectionManager instance;
    public final static Value DEFAULT_BRANCH = StateKeys.BRANCH_ROOT;

    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * Receives the session lifecycle handlers bound in the constructor and is handed to
     * SingleConnectionHandler in onPostStart, so connection events reach those handlers.
     */
    protected final EventDispatcher eventDispatcher;
    /**
     * Carries the events passed to handleEvent, routed to the listeners that addMessage registers
     * for each event kind.
     */
    protected final EventDispatcher postEventDispatcher;
    public final ConnectionStateMachine stateMachine = new ConnectionStateMachine();
    /**
     * queueOrSend replaces this list instead of clearing it, so a scheduled flush task keeps its
     * own list while new messages go into a fresh one. onLoginResponse clears it after a
     * successful login.
     */
    private volatile List pendingMessages = new LinkedList();
    /**
     * The model that queueOrSend held back while not online; only the latest one is kept.
     * onProvisioningResult resends it with trusted set once provisioning succeeds.
     */
    private TimestampedModel pendingModel;
    ResourceMap resourceMap;

    /**
     * Server time minus local time, taken at a successful login. toLocalTime subtracts it, and
     * adjustTimeOffset shifts it.
     */
    private long timeOffset;

    public final RecentMessageFilter recentMessages = new RecentMessageFilter();

    /**
     * Fallback text for buildServerError, set by onConnectRequest along with the two keys below.
     */
    private String errorMessage;
    private String customErrorTitleKey;
    private String customErrorKey;
    private boolean busy;


    public ConnectionManager() {
        assert instance == null;
        eventDispatcher = new EventDispatcher();
        EventRegistry.register(eventDispatcher);
        postEventDispatcher = new EventDispatcher();
        EventRegistry.register(postEventDispatcher);
        instance = this;
        // Each handler is built with this manager so it can call back into it. SessionFilter is
        // added as a post listener rather than to a single channel.
        eventDispatcher.addToChannels(EventRegistry.SESSION_OPENED, new ConnectedHandler(this));
        eventDispatcher.addToChannels(EventRegistry.SESSION_CLOSED, new EnvelopeFilter(this));
        eventDispatcher.addPostListener(new SessionFilter(this));
        eventDispatcher.addToChannels(EventRegistry.AUTH_FAILED, new MessageFilterAdapter(this));
        eventDispatcher.addToChannels(EventRegistry.RECONNECT_REQUESTED, new RequestFilter(this));
    }

    /**
     * Records the message and its error keys, then moves the state machine to CUSTOM_ERROR. A
     * positive retryMinutes schedules a reconnect with retryMinutes times 60, so 5 passes 300;
     * zero or a negative value schedules nothing.
     */
    protected boolean onConnectRequest(ConnectMessage message) {
        errorMessage = message.message;
        // customErrorTitleKey holds errorTitleKey, which buildCustomError reads for the title, and
        // customErrorKey holds errorKey, which buildServerError reads for the text.
        customErrorTitleKey = message.errorTitleKey;
        customErrorKey = message.errorKey;
        stateMachine.setState(LoginFailureReason.CUSTOM_ERROR);
        if (message.retryMinutes > 0) {
            stateMachine.scheduleReconnectDelayed(message.retryMinutes * 60);
        }
        return true;
    }

    @Override
    protected Value getDefaultValue(Value name) {
        if (StateKeys.USER.sameValue(name))
            return Value.UNDEFINED;
        if (StateKeys.PORT.sameValue(name))
            return Value.fromInt(5222);
        if (StateKeys.PASSWORD.sameValue(name))
            return Value.UNDEFINED;
        if (StateKeys.HOST.sameValue(name))
            return Value.UNDEFINED;
        if (StateKeys.COMPRESSED.sameValue(name))
            return Value.TRUE;
        if (StateKeys.STARTTLS.sameValue(name))
            return Value.TRUE;
        if (StateKeys.SECURE.sameValue(name))
            return Value.TRUE;
        if (StateKeys.STATUS.sameValue(name))
            return PresenceStatus.AVAILABLE;
        if (StateKeys.TIMEOUT.sameValue(name))
            return Value.fromInt(5000);
        if (StateKeys.REDIRECT_PENDING.sameValue(name)) {
            // The REDIRECT_PENDING default is derived from other settings: FALSE when the raw host
            // equals the raw domain (each with its own default), TRUE otherwise.
            if (getRawValue(StateKeys.HOST).sameValue(getRawValue(StateKeys.DOMAIN))) {
                return Value.FALSE;
            }
            else
                return Value.TRUE;
        }
        return super.getDefaultValue(name);
    }

    @Override
    public final Value getBranch() {
        return DEFAULT_BRANCH;
    }



    @Override
    protected void onPlatform() {
        FactoryRegistry.register(new ObjectFactory());
        UpdateManager.getInstance().setListener(this);
    }

    @Override
    protected void onPostStart() {
        // update() loads retries, edition and region into serviceSettings before the settings are
        // seeded.
        super.onPostStart();
        update();
        // setValue with true fills each stored setting's default and copies it into the session
        // layer, so isChanged starts out false for these keys.
        setValue(StateKeys.USER, true);
        setValue(StateKeys.PORT, true);
        setValue(StateKeys.PASSWORD, true);
        setValue(StateKeys.HOST, true);
        setValue(StateKeys.COMPRESSED, true);
        setValue(StateKeys.STARTTLS, true);
        setValue(StateKeys.SECURE, true);
        setValue(StateKeys.TIMEOUT, true);
        setValue(StateKeys.STATUS, true);
        setValue(StateKeys.REDIRECT_PENDING, true);
        // Recorded so that lookupValue("clientBranch") returns DEFAULT_BRANCH with a leading
        // space.
        getOptions().setValue(Value.internString("clientBranch"), getBranch());

        NioComponent.getInstance().register(
                XmppC2sMechanism.loadKeyStore(),
                new SingleConnectionHandler(this, eventDispatcher));

        ScriptRunner.getInstance().subscribe(new SessionListener(this), HudHtEvent.EVENT_TYPE);
    }

    /**
     * A non-null event.connection replaces resourceMap; a null one keeps the previous map. With no
     * session the connection reconnects using the stored status and message. An OFFLINE session
     * stops the connection manually, and any other session updates the state with the requested
     * status and message.
     */
    public void onRequestConnection(RequestConnectionEvent event) {
        if (event.connection != null) {
            resourceMap = event.connection;
        }
        if (event.session == null) {
            stateMachine.updateState(getCurrentStatus(), LoginFailureReason.RECONNECT, getStatusMessage());
        }
        else {
            if (event.session == PresenceStatus.OFFLINE) {
                stateMachine.setState(LoginFailureReason.MANUAL);
            }
            else {
                stateMachine.updateState(event.session, LoginFailureReason.MANUAL, event.message);
            }
        }
    }

    /**
     * The logout, before the phases stop: the connection ends its stream while the transport,
     * which NioComponent stops with the postStart phase, still carries it.
     */
    @Override
    public void onStop() {
        stopConnection();
    }

    @Override
    protected void onPlatformStop() {
        stateMachine.setState(LoginFailureReason.MANUAL);
    }

    PresenceStatus getCurrentStatus() {
        // Falls back to AVAILABLE when the stored status does not cast to a PresenceStatus.
        PresenceStatus status = PresenceStatus.cast(getRawValue(StateKeys.STATUS));
        if (status == null)
            status = PresenceStatus.AVAILABLE;
        return status;
    }

    /**
     * The status message is read from the STATUS_MESSAGE key, where the connection stores it.
     */
    String getStatusMessage() {
        return getRawValue(StateKeys.STATUS_MESSAGE).asString();
    }

    public boolean isSecureConnection() {
        return getRawValue(StateKeys.SECURE).isTruthy();
    }

    public boolean isCompressed() {
        return getRawValue(StateKeys.COMPRESSED).isTruthy();
    }

    /**
     * The edited host must not be blank; otherwise an error is logged and FALSE is returned
     * without applying anything. If the edited user or password differ from the stored ones, a
     * settings request is posted and the result is DELAY, leaving everything unapplied. If not,
     * the server settings are applied and the result is TRUE.
     */
    @Override
    public ResultLevel getPolicy() {
        if (!Strings.isBlank((getSessionValue(StateKeys.HOST).copy().asString()))) {
            boolean changed = false;
            changed |= isChanged(StateKeys.USER);
            changed |= isChanged(StateKeys.PASSWORD);
            if (!changed)
                applyConnectionSettings();
            else {
                sendReconnect();
            }
            return changed ? ResultLevel.DELAY : ResultLevel.TRUE;
        }
        DebugLog.logSevere("text.connectionSettingsErrorHostname");
        return ResultLevel.FALSE;
    }

    /**
     * Set by isDirty when the password was edited; it forces onRefresh to disconnect, and
     * onRefresh clears it at the end.
     */
    boolean pendingRelogin = false;

    /**
     * Once pendingRelogin is true, the object reports dirty without asking the superclass until
     * onRefresh resets the flag.
     */
    @Override
    public boolean isDirty() {
        if (!pendingRelogin) {
            pendingRelogin = isChanged(StateKeys.PASSWORD);
            return super.isDirty();
        }
        else {
            return pendingRelogin;
        }
    }

    @Override
    public void onRefresh() {
        // The change flags are read before super.onRefresh runs.
        boolean userChanged = false;
        userChanged |= isChanged(StateKeys.USER);
        boolean serverChanged = false;
        serverChanged |= isChanged(StateKeys.HOST);
        serverChanged |= isChanged(StateKeys.PORT);
        serverChanged |= isChanged(StateKeys.DOMAIN);
        // Here, as elsewhere in this class, matches stores the given value and reports whether it
        // changed; this call ignores that result.
        getSessionValue(StateKeys.JID).matches(getUserJid());
        super.onRefresh();
        // Parsed as pendingRelogin || (!userChanged && serverChanged). A password change, or a
        // server change without a user change, disconnects unless a connection attempt is already
        // under way. A user change alone leaves the connection up.
        if (pendingRelogin || !userChanged && serverChanged) {
            if (getConnectionState().presence != PresenceState.CONNECTING) {
                stateMachine.disconnect();
            }
        }
        pendingRelogin = false;
    }

    @Override
    public void onInit() {
        stateMachine.resetServers();
        // resourceMap is only set once onRequestConnection has supplied a connection, hence the
        // null check.
        if (resourceMap != null)
            resourceMap.clear();
    }

    public JabberId getUserJid() {
        return JabberId.fromVariant(getRawValue(StateKeys.JID)).normalizeUser();
    }

    @Override
    public Value getPassword() {
        return getRawValue(StateKeys.PASSWORD);
    }

    /**
     * Writes the stored settings, with the user trimmed, and also writes the trimmed user into the
     * session layer. Returns true if any of port, host, domain, user or password changed. The JID
     * built from domain and user is stored too, but its change does not count toward the result.
     */
    public boolean setConnectionValues(Value host, Value port, Value domain, Value user, Value password) {
        boolean changed = false;
        changed |= getValue(StateKeys.PORT).matches(port);
        changed |= getValue(StateKeys.HOST).matches(host);
        changed |= getValue(StateKeys.DOMAIN).matches(domain);
        changed |= getValue(StateKeys.USER).matches(user.trim());
        getSessionValue(StateKeys.USER).matches(user.trim());
        changed |= getValue(StateKeys.PASSWORD).matches(password);
        JabberId jabberid = JabberId.fromParts(domain.asString(), user.trim().asString());
        getValue(StateKeys.JID).matches(jabberid);
        return changed;
    }

    /**
     * Copies the edited host, port and domain into the stored layer only when one of them differs.
     * Either a REDIRECT_PENDING change, or a truthy redirect together with a server change,
     * restarts the environment.
     */
    private void applyConnectionSettings() {
        boolean serverChanged = false;
        serverChanged |= isChanged(StateKeys.HOST);
        serverChanged |= isChanged(StateKeys.PORT);
        serverChanged |= isChanged(StateKeys.DOMAIN);
        if (serverChanged) {
            Value port = getSessionValue(StateKeys.PORT).copy();
            Value host = getSessionValue(StateKeys.HOST).copy();
            Value domain = getSessionValue(StateKeys.DOMAIN).copy();
            getValue(StateKeys.PORT).matches(port);
            getValue(StateKeys.HOST).matches(host);
            getValue(StateKeys.DOMAIN).matches(domain);
        }
        // Must be read before the next two lines copy the session value over; after that copy,
        // isChanged would always report false.
        boolean redirectChanged = isChanged(StateKeys.REDIRECT_PENDING);
        Value redirect = getSessionValue(StateKeys.REDIRECT_PENDING).copy();
        getValue(StateKeys.REDIRECT_PENDING).matches(redirect);
        if (redirectChanged || redirect.isTruthy() && serverChanged) {
            Environment.getInstance().restart();
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onStatus(Owner connection) {
        // Clearing recentMessages lets repeat detection start fresh for the next connection.
        stateMachine.onConnectionClosed(connection);
        recentMessages.clear();
    }

    public void addMessage(HtEvent message, EventFilter listener) {
        postEventDispatcher.addToChannels(message, listener);
    }

    /**
     * An event from the server that no handler of the connection took: one that recentMessages
     * reports as a repeat is dropped, any other goes to the listeners of its kind (addMessage).
     */
    protected boolean handleEvent(HtEvent message) {
        // checkAndAdd reports true for a repeat, which is then only logged. The method always
        // returns true.
        if (recentMessages.checkAndAdd(message)) {
            DebugLog.logFine("Dropped repeated " + message.getSerializer().getTypeName() + " from server");
        } else {
            postEventDispatcher.dispatch(message);
        }
        return true;
    }

    @Override
    public Value getUser() {
        return getValue(StateKeys.USER).trim();
    }

    /**
     * Fills a missing sender with the user's session address and a missing recipient with the
     * user's domain. Pooled messages are scheduled at once; others wait in pendingMessages for the
     * next queueOrSend.
     */
    protected boolean queueMessage(HtEvent m) {
        if (m.fieldFrom == null)
            m.fieldFrom = getUserJid().toSession();
        if (m.fieldTo == null)
            m.fieldTo = new Address(getUserJid().domain);
        if (m.isPooled())
            Environment.schedule(new MessageDispatchTask(this, m));
        else {
            pendingMessages.add(m);
        }
        return true;
    }

    /**
     * When online, or with trusted set, the current queue is swapped for an empty list and handed
     * to a flush task together with the message. Otherwise the message replaces pendingModel. Both
     * paths return true.
     */
    protected boolean queueOrSend(TimestampedModel message, boolean trusted) {
        if (stateMachine.getCurrentState().presence == PresenceState.ONLINE || trusted) {
            List toFlush = pendingMessages;
            pendingMessages = new LinkedList();
            Environment.schedule(new MessageFlushTask(this, toFlush, message, false));
            return true;
        }
        else {
            pendingModel = message;
            return true;
        }
    }

    /**
     * On ok, the held model is sent as trusted and the state is marked pending. On a redirect,
     * only the fields supplied are written: port 0 with a host keeps the port and changes the
     * host. serverBusy consumes a retry before the failure state is set.
     */
    protected boolean onProvisioningResult(ProvisioningResult data) {
        if (data.result == LoginStatus.ok) {
            queueOrSend(pendingModel, true);
            stateMachine.markPending();
        }
        else {
            if (data.result == LoginStatus.redirect && (data.port > 0 || !Strings.isEmpty(data.host))) {
                if (data.port > 0) {
                    getValue(StateKeys.PORT).matches(Value.fromInt(data.port));
                }
                if (!Strings.isEmpty(data.host)) {
                    getValue(StateKeys.HOST).matches(Value.fromString(data.host));
                }
                getValue(StateKeys.REDIRECT_PENDING).setBoolean(true);
            }
            if (data.result == LoginStatus.serverBusy)
                stateMachine.decrementRetry();
            stateMachine.setState(LoginFailureReason.fromReason(data.result));
        }
        return true;
    }

    protected boolean onLoginResponse(LoginResponse response) {
        // Flushes before the result is handled.
        Environment.getInstance().flush();
        if (response.result == LoginStatus.ok) {
            pendingMessages.clear();
            // Example: serverTime 10000 with a local now of 9000 gives an offset of 1000.
            timeOffset = response.serverTime - Environment.now();
        }
        else {
            stateMachine.setState(LoginFailureReason.fromReason(response.result));
        }
        // The build and branch are stored only when a version arrived, and they may themselves be
        // null.
        if (response.serverVersion != null) {
            getOptions().setValue(StateKeys.SERVER_VERSION, response.serverVersion);
            getOptions().setValue(StateKeys.SERVER_BUILD, response.serverBuild);
            getOptions().setValue(Value.internString("serverBranch"), response.serverBranch);
        }
        else {
            DebugLog.log(Level.SEVERE, "server no has version");
        }
        return true;
    }

    @Override
    public boolean dispatchAction(Value action, ScriptEnvironment context, Value args[]) {
        if (StateKeys.RETRIEVE_SETTINGS.sameValue(action)) {
            sendReconnect();
            return true;
        }
        return super.dispatchAction(action, context, args);
    }

    /**
     * Uses the edited session user and password, not the stored ones, so it can check credentials
     * before they are applied.
     */
    private void sendReconnect() {
        RetrieveSettingsRequest retrieve = new RetrieveSettingsRequest(this, getSessionValue(StateKeys.USER).asString(), getSessionValue(StateKeys.PASSWORD).asString());
        ScriptRunner.getInstance().post(retrieve);
    }

    /**
     * These keys are computed rather than stored. Version, build and branch come back with a
     * leading space; a blank build becomes " unknown" and a blank branch becomes a single space.
     */
    @Override
    public Value lookupValue(Value name, Value args[]) {
        if (StateKeys.STATE.sameValue(name))
            return stateMachine.getCurrentState().presence;
        if (StateKeys.REGION.sameValue(name))
            return serviceSettings.getRegion();
        if (StateKeys.SERVER_VERSION.sameValue(name))
            return Value.fromString(getVersionString());
        if (StateKeys.SERVER_BUILD.sameValue(name)) {
            Value value = getOptions().getValue(StateKeys.SERVER_BUILD);
            if (value == null || value.isBlank()) {
                value = Value.fromString("unknown");
            }
            assert value != null;
            return Value.fromString(" " + value);
        }
        if (Value.internString("clientBranch").sameValue(name)) {
            Value value = getOptions().getValue(Value.internString("clientBranch"));
            if (value == null || value.isBlank()) {
                value = Value.EMPTY;
            }
            assert value != null;
            return Value.fromString(" " + value);
        }
        if (Value.internString("serverBranch").sameValue(name)) {
            Value value = getOptions().getValue(Value.internString("serverBranch"));
            if (value == null || value.isBlank()) {
                value = Value.EMPTY;
            }
            assert value != null;
            return Value.fromString(" " + value);
        }
        if (StateKeys.CUSTOM_ERROR.sameValue(name))
            return buildCustomError();
        if (StateKeys.SERVER_ERROR.sameValue(name))
            return buildServerError();
        if (StateKeys.HAS_HOSTNAME.sameValue(name))
            return Value.fromBoolean(hasHostname());
        return super.lookupValue(name, args);
    }

    public String getVersionString() {
        Value version = getOptions().getValue(StateKeys.SERVER_VERSION);
        if (version == null || version.isBlank())
            version = Value.fromString("0.0.0.0");
        assert version != null;
        return " " + version;
    }

    /**
     * Also returns the translated default title when customErrorTitleKey is empty.
     */
    private Value buildCustomError() {
        // Uses the translated default title unless customErrorTitleKey translates to a non-blank
        // text.
        Value value = Localization.getCurrent().translate(Value.fromString("tray.customServerError.title"));
        if (!Strings.isEmpty(customErrorTitleKey)) {
            Value str = Localization.getCurrent().translate(Value.fromString(customErrorTitleKey));
            if (!ConcatHelper.isBlankValue(str))
                value = str;
        }
        return value;
    }

    /**
     * Falls back to errorMessage unless customErrorKey translates to a non-blank text.
     */
    private Value buildServerError() {
        Value value = Value.fromString(errorMessage);
        if (!Strings.isEmpty(customErrorKey)) {
            Value str = Localization.getCurrent().translate(Value.fromString(customErrorKey));
            if (!ConcatHelper.isBlankValue(str))
                value = str;
        }
        return value;
    }

    private boolean hasHostname() {
        return !Strings.isBlank(getSessionValue(StateKeys.HOST).asString());
    }

    public void sendMessage(HtEvent message) {
        // Messages that DuplicateFilter flags are silently dropped.
        if (!DuplicateFilter.INSTANCE.isDuplicate(message))
            stateMachine.sendMessage(message);
    }

    /**
     * Signs in over XMPP to host:port as the address's user with the stored password; hostName is
     * the server host of the connection settings. The listener is told what the connection
     * receives and sends, and when it ends.
     */
    public void connect(Address address, String hostName, String host, int port, Listener listener) {
        DebugLog.logInfo("XMPP sign-in as " + address + " at " + host + ":" + port + " (server host " + hostName + ")");
        XmppAuthConnection connection = new XmppAuthConnection(NioComponent.getInstance(), address, getRawValue(StateKeys.PASSWORD).asString(), null);
        connection.getSettings().setServer(new HostEntry(host, port));
        connection.setCallback(listener);
        try {
            // A failure to start is logged and reported as onSessionEnded, so the listener sees
            // the same end as for a closed session.
            connection.connect();
        } catch (java.io.IOException e) {
            DebugLog.logException(e);
            listener.onSessionEnded();
        }
    }


    public TransportState getConnectionState() {
        return stateMachine.getCurrentState();
    }


    /**
     * Example with offset 1000 and local now 12000: a time of 12500 gives 11500, while 15000 would
     * give 14000, which lies in the future, so 12000 is returned and the excess is logged.
     */
    public long toLocalTime(long time) {
        long localtime = Environment.now();
        if (time - timeOffset > localtime) {
            DebugLog.logSevere("Too big time came from server " + ((time - timeOffset) - localtime));
            return localtime;
        }
        else {
            return time - timeOffset;
        }
    }

    public void restartConnection() {
        // Without a configured server there is nothing to connect to.
        if (Strings.isBlank(getRawValue(StateKeys.HOST).asString()))
            return;
        // The state is set to AVAILABLE before resolution, and the resolution itself is skipped
        // when the test key disables XMPP at start.
        stateMachine.updateState(PresenceStatus.AVAILABLE, LoginFailureReason.MANUAL, null);
        if (!Environment.getInstance().isEnabled(TestKey.DisableXmppOnStart))
            DnsResolver.INSTANCE.resolve(new ServerConnectionTarget(this, getUserJid().toSession(), getRawValue(StateKeys.HOST).asString(), new XmppSessionLog()));
    }

    public void stopConnection() {
        stateMachine.setState(LoginFailureReason.MANUAL);
    }

    public void setAway(boolean away) {
        // The away flag is set first so that the state update, using the stored status, takes it
        // into account.
        stateMachine.setAway(away);
        stateMachine.updateState(getCurrentStatus(), LoginFailureReason.MANUAL, null);
    }

    public HostEntry getServer() {
        return stateMachine.getServer();
    }


    /**
     * Example: an offset of 1000 and a sync of 200 give 800, so later local times come out 200
     * higher.
     */
    public void adjustTimeOffset(long sync) {
        timeOffset -= sync;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Copies the RETRIES, editionName and REGION options into serviceSettings. onPostStart and
     * applyAccount, after it has written the options, both call it.
     */
    private void update() {
        SettingsNode options = getOptions();
        int retries = options.getValue(StateKeys.RETRIES).asInt();
        serviceSettings.setRetries(retries);
        serviceSettings.setEditionName(options.getValue(Value.internString("editionName")));
        serviceSettings.setRegion(options.getValue(StateKeys.REGION));
    }


    public void applyAccount(Account account) {
        getOptions().setInt(StateKeys.RETRIES, account.getRetries());
        // The account's locale is what gets stored under editionName.
        getOptions().setString(Value.internString("editionName"), account.getLocale());
        getOptions().setString(StateKeys.REGION, account.getRegion());
        update();
    }

    public boolean  isVersionSupported() {
        // True when the build part of the parsed version string is at least 2728.
        return Version.parse(getVersionString()).build >= 2728;
    }

    private final ServiceSettings serviceSettings = new ServiceSettings();

    /**
     * The timestamps the login reports; none are kept unless set.
     */
    TimestampStore timestampStore;

    /**
     * The service's key: its settings are /config/services/transport/config.
     */
    @Override
    public Value getValue() {
        return StateKeys.TRANSPORT_SERVICE;
    }

    /**
     * The stored setting of this service (its options), which the connection uses.
     */
    ObservedValue getValue(Value key) {
        // getOrCreateProperty means a key is never missing here; an unset setting comes back as an
        // undefined value.
        return (ObservedValue) getOptions().getOrCreateProperty(key);
    }

    /**
     * The stored value of a setting, or its default when it has none.
     */
    Value getRawValue(Value key) {
        Value value = getValue(key).getValue();
        // An undefined stored value is replaced by its default, so callers never see UNDEFINED for
        // keys that have a default.
        return value.isUndefined() ? getDefaultValue(key) : value;
    }

    /**
     * The value of a setting for this session, as edited and not yet applied.
     */
    ObservedValue getSessionValue(Value key) {
        return (ObservedValue) getSessionOptions().getOrCreateProperty(key);
    }

    boolean isChanged(Value key) {
        // Compared against the raw value, so an unset stored setting is compared against its
        // default.
        return !getSessionValue(key).getValue().sameValue(getRawValue(key));
    }

    /**
     * Gives a stored setting its default value when it has none and, with toSession, copies it
     * into the session's value.
     */
    void setValue(Value key, boolean toSession) {
        if (getValue(key).isUndefined())
            getValue(key).matches(getDefaultValue(key));
        if (toSession)
            getSessionValue(key).matches(getRawValue(key));
    }

    public java.util.function.Supplier<String> primarySource() {
        // Both suppliers read the user or password each time they are called, not when they are
        // created.
        return () -> getUser().asString();
    }

    public java.util.function.Supplier<String> secondarySource() {
        return () -> getPassword().asString();
    }

}

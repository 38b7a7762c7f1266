/*
 * Keeps the client's connection to the server and its transport state, and publishes each change
 * of that state. updateState and disconnect enter it; connect picks a direct host, the cached
 * server set or a DNS lookup, and connectTo hands a login request to NioComponent. setState drops
 * the live connection and goes offline, and applyState records every change and posts it as a
 * StateChangeEvent. onConnectionClosed and scheduleReconnect bring it back after a loss. Most
 * entry points are synchronized on this object, since DNS threads, the scheduler and callers
 * change the same fields.
 */
package server;

import java.util.HashMap;
import java.util.Iterator;

class ConnectionStateMachine {
    boolean away = false;
    private HostEntry pendingServer;
    Runnable reconnectTask;
    DnsServerSet servers;
    /**
     * Reason of the last transition; isActiveState reads it, connect sets it to SERVER_ERROR and
     * setState sets the reason given.
     */
    LoginFailureReason state = LoginFailureReason.MANUAL;
    int retryCount = 0;

    ConnectionStateMachine() {
    }

    synchronized void updateState(PresenceStatus status, LoginFailureReason reason, String msg) {
        assert status != null;
        assert status != PresenceStatus.OFFLINE;
        // Until the environment is ready, status changes are dropped, not queued.
        if (!Environment.isReady()) {
            return;
        }
        if (this.currentState.presence == PresenceState.CONNECTING) {
            // An attempt already in progress is abandoned and a fresh ConnectTask is scheduled
            // with the new status and reason.
            setState(LoginFailureReason.MANUAL);
            Environment.schedule(new ConnectTask(this, status, reason, msg));
        } else if (getCurrentState().presence == PresenceState.ONLINE) {
            notifyStatus(status, msg);
        } else if (getCurrentState().presence == PresenceState.OFFLINE) {
            if (reason != LoginFailureReason.MANUAL || getCurrentState().status != status || getCurrentState().away == this.away) {
                connect(status, reason, msg);
            } else {
                applyState(new TransportState(status, this.away, this.currentState.presence, this.currentState.reason, this.currentState.retries), msg);
            }
        } else {
            DebugLog.logSevere("Unexpected current transport state: " + getCurrentState().presence);
        }
    }

    private void notifyStatus(PresenceStatus newStatus, String msg) {
        // A presence goes out only if status, away flag or message differ from the current ones;
        // when away, the away type replaces the status's own type.
        if (getCurrentState().status != newStatus || getCurrentState().away != this.away || !Strings.equals(msg, this.msg)) {
            Presence presence = new Presence();
            presence.type = this.away ? UserStatus.away : newStatus.toUserStatus();
            presence.message = msg;
            sendMessage(presence);
            applyState(new TransportState(newStatus, this.away, this.currentState.presence, this.currentState.reason, this.currentState.retries), msg);
        }
    }

    final void connect(PresenceStatus status, LoginFailureReason reason, String msg) {
        // A MANUAL request starts the retry count over at 0; every other reason adds one to it.
        if (reason == LoginFailureReason.MANUAL) {
            this.retryCount = 0;
        } else {
            this.retryCount++;
        }
        this.msg = msg;
        applyState(new TransportState(status, this.away, PresenceState.CONNECTING, reason, this.currentState.retries), msg);
        TransportSettings settings = new TransportSettings();
        // Stays SERVER_ERROR until something else sets it, so isActiveState reports true while
        // this attempt runs.
        this.state = LoginFailureReason.SERVER_ERROR;
        if (settings.isDirect()) {
            this.servers = null;
            connectAsync(status, settings, msg);
        } else if (this.servers != null) {
            connectAsync(status, settings, msg);
        } else {
            // With no cached server set, the DNS lookup runs first and its listener carries status
            // and message to the connect.
            DnsResolver.INSTANCE.resolve(new ServerConnectionListener(this, settings, status, msg));
        }
    }

    synchronized void connectAsync(PresenceStatus status, TransportSettings settings, String msg) {
        // The lookup and connect run on a daemon thread, so a slow lookup doesn't hold the caller
        // or this object's lock.
        DaemonThread resolver = new DaemonThread("DNS Lookup / Connect", new HostResolveTask(this, settings, status, msg));
        resolver.start();
    }

    HostEntry pickServer(TransportSettings settings) {
        if (this.pendingServer != null && this.servers != null) {
            // After markPending, while the server set is cached, the same server is tried again
            // instead of the next one.
            return this.pendingServer;
        }
        if (this.servers != null && this.servers.iterator().hasNext()) {
            if (this.selectedServer != null) {
                // Take the server that follows the last selected one, else start over from the first
                Iterator iterator = this.servers.iterator();
                HostEntry next;
                do {
                    if (!iterator.hasNext()) {
                        return (HostEntry) this.servers.iterator().next();
                    }
                    next = (HostEntry) iterator.next();
                } while (!this.selectedServer.equals(next));
                if (iterator.hasNext()) {
                    return (HostEntry) iterator.next();
                }
            }
            return (HostEntry) this.servers.iterator().next();
        }
        try {
            // Without a usable server set, the configured host and port are used; if that throws,
            // null is returned and connectTo treats it as an unknown host.
            return new HostEntry(settings.host, settings.port);
        } catch (Throwable e) {
            DebugLog.logException(e);
            return null;
        }
    }

    synchronized void resetServers() {
        // Forgetting the set makes the next connect resolve the servers again.
        this.servers = null;
        this.selectedServer = null;
        this.pendingServer = null;
        if (Environment.getStartupPhase() == StartupPhase.showGUI && Environment.isReady()) {
            // The same steps as disconnect follow, so with the GUI shown the client reconnects
            // against the fresh lookup.
            setState(LoginFailureReason.MANUAL);
            updateState(getCurrentState().status, LoginFailureReason.MANUAL, null);
        }
    }

    synchronized void onConnectionClosed(Owner connection) {
        if (this.connection == null || this.connection == connection) {
            // A connection that setState just dropped is stored as lastConnection, so its close
            // doesn't schedule a reconnect; any other close of the current connection does.
            if (connection != this.lastConnection) {
                Environment.schedule(new ReconnectTask(this));
            }
        }
    }

    protected boolean isActiveState() {
        // Only reasons other than MANUAL, CLIENTS_CONFLICT, OLD_CLIENT and CUSTOM count as active.
        if (this.state == LoginFailureReason.MANUAL) {
            return false;
        } else if (this.state == LoginFailureReason.CLIENTS_CONFLICT) {
            return false;
        } else if (this.state == LoginFailureReason.OLD_CLIENT) {
            return false;
        } else if (this.state != LoginFailureReason.CUSTOM) {
            return true;
        } else {
            return false;
        }
    }

    synchronized void disconnect() {
        // After setState the state is OFFLINE with the current away flag, so in updateState the
        // away test holds and connect starts a new attempt with the same status.
        setState(LoginFailureReason.MANUAL);
        updateState(getCurrentState().status, LoginFailureReason.MANUAL, null);
    }

    private String msg;
    private Owner lastConnection;

    synchronized TransportState getCurrentState() {
        return this.currentState;
    }

    synchronized void markPending() {
        applyState(new TransportState(ConnectionManager.instance.getCurrentStatus(), this.away, PresenceState.ONLINE, LoginFailureReason.LOGIN, 0), this.msg);
        // The server of the login that succeeded is kept so that pickServer returns it first next
        // time.
        this.pendingServer = this.selectedServer;
    }

    private static final int MAX_RETRY = 5;
    private HostEntry selectedServer;
    private TransportState currentState = new TransportState(PresenceStatus.OFFLINE, false, PresenceState.OFFLINE, LoginFailureReason.MANUAL, 0);
    private TransportState previousState;
    private volatile Owner connection;

    synchronized void setState(LoginFailureReason reason) {
        // Dropping the reference to the scheduled reconnect is done before the disconnect; the
        // connection moves to lastConnection so that its close is ignored by onConnectionClosed.
        this.reconnectTask = null;
        if (this.connection != null) {
            Owner previous = this.connection;
            this.lastConnection = this.connection;
            this.connection = null;
            previous.disconnect();
        }
        this.state = reason;
        applyState(new TransportState(ConnectionManager.instance.getCurrentStatus(), this.away, PresenceState.OFFLINE, reason, 0), null);
    }

    void applyState(TransportState newState, String msg) {
        // The message and the STATUS_MESSAGE value change only for states that are not offline, so
        // going offline keeps the last message.
        if (newState.presence != PresenceState.OFFLINE) {
            this.msg = msg;
            ConnectionManager.instance.getValue(StateKeys.STATUS_MESSAGE).matches(Value.fromString(msg));
        }
        // An equal state is a no-op: nothing is logged, posted or matched.
        if (!this.currentState.sameState(newState)) {
            this.previousState = this.currentState;
            this.currentState = newState;
            DebugLog.logInfo("connection " + this.currentState.asString());
            if (this.currentState.presence != PresenceState.OFFLINE) {
                ConnectionManager.instance.getValue(StateKeys.STATUS).matches(this.currentState.status);
            }
            // Listeners get both the previous and the new state; going offline then also notifies
            // the environment.
            ScriptRunner.getInstance().post(new StateChangeEvent(this, this.previousState, this.currentState));
            if (this.currentState.presence == PresenceState.OFFLINE) {
                Environment.getInstance().notifyOffline();
            }
        }
    }

    final int scheduleReconnect() {
        // Math.random() * 5 lies in [0, 5); cast to int it gives 0 to 4, so the delay is 3 to 7
        // seconds.
        return scheduleReconnectDelayed(((int) (Math.random() * 5.0d)) + 3);
    }

    synchronized int scheduleReconnectDelayed(int delay) {
        System.out.printf("%s: %d%n", getClass().getSimpleName() + ".sheduleReconnect()", delay);
        // The state is applied again with the delay in its last field, so listeners see how long
        // the wait is; the scheduler takes milliseconds, hence delay * 1000.
        applyState(new TransportState(this.currentState.status, this.away, this.currentState.presence, this.currentState.reason, delay), this.msg);
        this.reconnectTask = new ReconnectRunnable(this);
        Scheduler.INSTANCE.schedule(this.reconnectTask, delay * 1000);
        return delay;
    }

    synchronized void sendMessage(HtEvent message) {
        // A message is dropped silently when there is no connection, or it isn't connected or
        // established yet.
        if (this.connection == null || message == null) {
            return;
        }
        if (!this.connection.isConnected()) {
            return;
        }
        if (!this.connection.isEstablished()) {
            return;
        }
        // The recipient is cleared before sending.
        message.fieldTo = null;
        this.connection.send(message);
    }

    private ServerSession buildLoginRequest(TransportSettings settings, PresenceStatus status, String statusMessage) {
        ServerId jid = ServerId.forName(settings.serverName);
        Address loginAddress = Address.create(jid, settings.username, null);
        // Only the MD5 hash of the password goes into the login.
        ServerSession session = new ServerSession(loginAddress, Md5Hash.hashString(settings.password));
        session.presence = status.toUserStatus();
        session.status = statusMessage;
        if (ConnectionManager.instance.timestampStore != null) {
            session.lastTimestamps = ConnectionManager.instance.timestampStore.snapshot();
        } else {
            // Without a timestamp store the login carries an empty map.
            session.lastTimestamps = new HashMap();
        }
        session.version = PlatformInfo.getVersionString();
        session.os = System.getProperty("os.name");
        session.edition = Environment.getInstance().getEdition();
        session.jvm = PlatformInfo.INSTANCE.getJavaVersion();
        return session;
    }

    final synchronized void connectTo(PresenceStatus status, TransportSettings settings, HostEntry host, String username, String statusMessage) {
        if (host == null) {
            // A null host, as pickServer returns on failure, sets UNKNOWN_HOST and schedules a
            // retry after 3 to 7 seconds.
            setState(LoginFailureReason.UNKNOWN_HOST);
            scheduleReconnect();
        } else {
            this.pendingServer = null;
            // The chosen server is remembered so that the next pickServer moves on to the one
            // after it.
            this.selectedServer = host;
            Request request = Request.create(ServerId.forName(settings.serverName), host.getHost(), host.getPort(), XmppC2sMechanism.loadKeyStore());
            DebugLog.logFiner("Trying to connect to " + request);
            this.connection = null;
            this.connection = (Owner) NioComponent.getInstance().handleRequest(request, buildLoginRequest(settings, status, statusMessage));
        }
    }

    public HostEntry getServer() {
        return this.selectedServer;
    }

    public void decrementRetry() {
        this.retryCount--;
    }

    public void setAway(boolean away) {
        this.away = away;
    }
}

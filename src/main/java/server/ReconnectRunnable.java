package server;

/**
 * The scheduled reconnect: runs only while it is still the manager's pending reconnect, so a
 * setState in between cancels it.
 */
class ReconnectRunnable implements Runnable {
    final ConnectionStateMachine manager;

    ReconnectRunnable(ConnectionStateMachine manager) {
        this.manager = manager;
    }

    public void run() {
        // The timer fires on its own thread; the connection's settings are the owner thread's.
        if (!Environment.isOwnerThread()) {
            Environment.schedule(this);
            return;
        }
        synchronized (manager) {
            if (manager.reconnectTask != this) {
                return;
            }
            manager.reconnectTask = null;
            manager.updateState(manager.getCurrentState().status, LoginFailureReason.RECONNECT, null);
        }
    }
}

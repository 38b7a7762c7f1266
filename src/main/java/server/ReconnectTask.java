/*
 * Decides whether to schedule a reconnect, then publishes an OFFLINE transport state carrying the
 * disconnect reason and the delay.
 */
package server;

class ReconnectTask implements Runnable {
   final ConnectionStateMachine manager;

   ReconnectTask(ConnectionStateMachine manager) {
      this.manager = manager;
   }

   public void run() {
      boolean reconnectNeeded = this.manager.isActiveState();
      int delay = 0;
      // At exactly five retries the reason becomes auto-reconnect failed, but a reconnect may
      // still be scheduled below.
      if(5 == this.manager.retryCount) {
         this.manager.state = LoginFailureReason.AUTO_RECONNECT_FAILED;
      }

      // Both the manager's flag and an active state are needed; otherwise the delay stays 0 and
      // both values are logged.
      if(ConnectionManager.instance.isCompressed() && reconnectNeeded) {
         delay = this.manager.scheduleReconnect();
      } else {
    	  DebugLog.logSevere("No reshedule: reconnectEnabled=" + ConnectionManager.instance.isCompressed() + ", reconnectNeeded=" + reconnectNeeded);
    	  DebugLog.logSevere("DisconnectReason=" + this.manager.state.getDescription());
      }

      this.manager.applyState(new TransportState(ConnectionManager.instance.getCurrentStatus(), this.manager.away, PresenceState.OFFLINE, this.manager.state, delay), null);
   }
}

/*
 * Runnable that defers a connect. When run, it hands the captured presence status, failure reason
 * and detail to the state machine's connect.
 */
package server;

class ConnectTask implements Runnable {
   final PresenceStatus status;
   final LoginFailureReason reason;
   final String detail;
   final ConnectionStateMachine manager;

   ConnectTask(ConnectionStateMachine h, PresenceStatus status, LoginFailureReason reason, String detail) {
      this.manager = h;
      this.status = status;
      this.reason = reason;
      this.detail = detail;
   }

   public void run() {
      this.manager.connect(this.status, this.reason, this.detail);
   }
}

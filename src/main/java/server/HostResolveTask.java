/*
 * Asks the state machine to pick a server for the transport, then schedules a follow-up
 * RunnableTask with the entry and its host.
 */
package server;

class HostResolveTask implements Runnable {
   final TransportSettings transport;
   final PresenceStatus status;
   final String detail;
   final ConnectionStateMachine manager;

   HostResolveTask(ConnectionStateMachine manager, TransportSettings transport, PresenceStatus status, String detail) {
      this.manager = manager;
      this.transport = transport;
      this.status = status;
      this.detail = detail;
   }

   public void run() {
      HostEntry record = null;
      String host = null;

      try {
         record = this.manager.pickServer(this.transport);
         if (record != null) {
            host = record.getHost();
         }
      } catch (Exception e) {
         DebugLog.logException(e);
      }

      Environment.schedule(new RunnableTask(this, record, host));
   }
}

/*
 * Runnable that prepares one event and sends it over the client session's transport, with sequence
 * 0 and no data. If either step throws, the session is disconnected.
 */
package server;

class HtEventSendTask implements Runnable {
   final ResponseMessage event;
   final ClientSession session;

   HtEventSendTask(ClientSession session, ResponseMessage event) {
      this.session = session;
      this.event = event;
   }

   public void run() {
      try {
         // With no transport the event is dropped, and nothing is logged.
         if (this.session.transport == null) {
            return;
         }

         this.event.prepare(this.session.transport);
         this.session.transport.send(0L, null, this.event.isLast(), this.event);
      } catch (Exception e) {
         DebugLog.logError("HTEvent can be send to" + this.session.getRemoteAddress(), e);
         this.session.disconnect();
      }

   }
}

/*
 * Runnable that sends an event with its own sequence number and an attached data payload. Any
 * exception is logged and disconnects the session.
 */
package server;

class HtEventSendWithDataTask implements Runnable {
   final ResponseMessage event;
   final EventData data;
   final ClientSession session;

   HtEventSendWithDataTask(ClientSession session, ResponseMessage event, EventData data) {
      this.session = session;
      this.event = event;
      this.data = data;
   }

   public void run() {
      try {
         // With no transport, nothing is prepared, sent or logged.
         if (this.session.transport == null) {
            return;
         }

         this.event.prepare(this.session.transport);
         this.session.transport.send(this.event.getSequence(), this.data, this.event.isLast(), this.event);
      } catch (Exception e) {
		DebugLog.logError("HTEvent can be send to" + this.session.getRemoteAddress(), e);
		this.session.disconnect();
      }

   }
}

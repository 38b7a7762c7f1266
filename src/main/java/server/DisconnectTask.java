/*
 * Runnable that disconnects the captured session when run.
 */
package server;

class DisconnectTask implements Runnable {
   final Session session;

   DisconnectTask(Session session) {
      this.session = session;
   }

   public void run() {
      this.session.disconnect();
   }
}

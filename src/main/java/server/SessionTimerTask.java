/*
 * Timer task that forwards each firing to the client session's onTimeout.
 */
package server;

import java.util.TimerTask;

class SessionTimerTask extends TimerTask {
   final ClientSession session;

   SessionTimerTask(ClientSession session) {
      this.session = session;
   }

   public void run() {
      this.session.onTimeout();
   }
}

/*
 * Starts TLS and then reading on the session. If either step throws, the session is marked with an
 * SSL error and disconnected.
 */
package server;

class SessionRunTask implements Runnable {
   final Session session;

   SessionRunTask(Session session) {
      this.session = session;
   }

   public void run() {
      try {
         this.session.startTls();
         this.session.startReading();
      } catch (Exception e) {
		session.setError(ConnectionError.SSLError);
		session.disconnect();
		DebugLog.logException(e);
      }
   }
}

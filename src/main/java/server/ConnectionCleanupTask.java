package server;

class ConnectionCleanupTask implements Runnable {
   final Session session;

   ConnectionCleanupTask(Session h) {
      this.session = h;
   }

   /**
    * The channel is released before the session cleanup runs.
    */
   public void run() {
      this.session.channel.release();
      this.session.cleanup();
   }
}

package server;

class ConnectionCleanupTask implements Runnable {
   final Session session;

   ConnectionCleanupTask(Session session) {
      this.session = session;
   }

   /**
    * The frame buffer is released before the session cleanup runs.
    */
   public void run() {
      this.session.frameBuffer.release();
      this.session.cleanup();
   }
}

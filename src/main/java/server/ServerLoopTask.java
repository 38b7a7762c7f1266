package server;

class ServerLoopTask implements Runnable {
   final SslTaskRunner runner;

   ServerLoopTask(SslTaskRunner h) {
      this.runner = h;
   }

   /**
    * Each pass ends in shutdown, even after an error. The outer loop repeats until the runner
    * reports stopped.
    */
   public void run() {
      while(!this.runner.isStopped()) {
         try {
            this.runner.processInput();
            while(!this.runner.isStopped()) {
               this.runner.doHandshake();
            }
         } catch (Throwable e) {
        	 DebugLog.logException(e);
         } finally {
        	 this.runner.shutdown();
         }
      }

   }
}

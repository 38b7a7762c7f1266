/*
 * Keeps the SSL task runner going until it stops: open it, run cycles, log any throwable, shut
 * down, and reopen.
 */
package server;

class ServerLoopTask implements Runnable {
   final SslTaskRunner runner;

   ServerLoopTask(SslTaskRunner runner) {
      this.runner = runner;
   }

   public void run() {
      while(!this.runner.isStopped()) {
         try {
            this.runner.open();
            while(!this.runner.isStopped()) {
               this.runner.runCycle();
            }
         } catch (Throwable e) {
        	 DebugLog.logException(e);
         } finally {
        	 // Shutdown runs after every pass, including a normal exit, before the outer stop
        	 // check.
        	 this.runner.shutdown();
         }
      }

   }
}

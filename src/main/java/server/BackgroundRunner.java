/*
 * Runnable that, when run, asks the target task's manager to schedule a check.
 */
package server;

class BackgroundRunner implements Runnable {

   final UpdateTask target;


   BackgroundRunner(UpdateTask target) {
      this.target = target;
   }

   @Override
   public void run() {
      this.target.manager.scheduleCheck();
   }
}

/*
 * Timer task that, when it fires, schedules a ShutdownRunner for itself through Environment.
 */
package server;

import java.util.TimerTask;

class TimerAction extends TimerTask
{
  final TimerService owner;

  TimerAction(TimerService owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    Environment.schedule(new ShutdownRunner(this));
  }
}

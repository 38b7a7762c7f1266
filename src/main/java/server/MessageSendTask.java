/*
 * A Runnable that, when run, calls UpdateManager's setIntValue with the key turned into a Value,
 * the stored seconds count and the value, all fixed when the task is built.
 */
package server;

class MessageSendTask implements Runnable {
  final String key;
  final int seconds;
  final Value value;
  final UpdateChecker owner;

  MessageSendTask( final UpdateChecker owner, 
      String key, int seconds, Value value )
  {
    this.owner = owner;
    this.key = key;
    this.seconds = seconds;
    this.value = value;
  }

  public void run() {
    UpdateManager updateManager = UpdateManager.getInstance();
    updateManager.setIntValue( Value.fromString( key ), seconds, value );
  }
}

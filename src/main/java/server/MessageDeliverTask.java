/*
 * A Runnable that stores a preference when run: the string key is turned into a Value and passed
 * with the value to UpdateManager's setPreference.
 */
package server;

class MessageDeliverTask implements Runnable {
  final String key;
  final Value value;
  final UpdateChecker owner;

  MessageDeliverTask( final UpdateChecker owner, 
      String key, Value value )
  {
    this.owner = owner;
    this.key = key;
    this.value = value;
  }

  public void run() {
    UpdateManager updateManager = UpdateManager.getInstance();
    updateManager.setPreference( Value.fromString( key ), value );
  }
}

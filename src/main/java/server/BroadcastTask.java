/*
 * A Runnable that, when run, hands its stored update response to the UpdateManager singleton's
 * handleResponse.
 */
package server;

class BroadcastTask implements Runnable {
  final UpdateResponse response;
  final UpdateChecker owner;

  BroadcastTask( final UpdateChecker owner, 
      final UpdateResponse response )
  {
    this.owner = owner;
    this.response = response;
  }

  public void run() {
    UpdateManager updateManager = UpdateManager.getInstance();
    updateManager.handleResponse( response );
  }
}

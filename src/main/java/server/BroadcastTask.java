package server;

/**
 * Hands a stored response to the update manager when run.
 */
class BroadcastTask implements Runnable {
  final Response response;
  final UpdateChecker owner;

  BroadcastTask( final UpdateChecker owner, 
      final Response response )
  {
    this.owner = owner;
    this.response = response;
  }

  public void run() {
    UpdateManager updateManager = UpdateManager.getInstance();
    updateManager.handleResponse( response );
  }
}

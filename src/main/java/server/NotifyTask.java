/*
 * When run, applies the check interval carried by an update response to the shared update manager.
 */
package server;

class NotifyTask implements Runnable {

    final UpdateResponse response;
    final UpdateChecker owner;

    NotifyTask(UpdateChecker owner, UpdateResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        UpdateManager.instance.setCheckInterval(this.response.checkInterval);
    }

}

/*
 * Runs the owner's resource quietly, then calls the owner's onCleanup.
 */
package server;

class CleanupTask implements Runnable {
	final ResourceOwner owner;

	CleanupTask(ResourceOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.resource.runQuietly();
		this.owner.onCleanup();
	}
}

package server;

class ShutdownRunner implements Runnable {
	final TimerAction owner;

	ShutdownRunner( TimerAction owner ) {
		this.owner = owner;	}

	/**
	 * Runs the due entries of the timer action's owner, the timer service.
	 */
	@Override
	public void run() {
		owner.owner.runDueEntries();	}
}

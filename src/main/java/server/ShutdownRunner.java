package server;

class ShutdownRunner implements Runnable {
	final TimerAction owner;

	ShutdownRunner( TimerAction owner ) {
		this.owner = owner;	}

	/**
	 * Shuts down the owner of the timer action, not the action itself.
	 */
	@Override
	public void run() {
		owner.owner.runDueEntries();	}
}

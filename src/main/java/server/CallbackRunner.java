package server;

/**
 * Adapts a callback target to Runnable, invoking its callback each time it is run.
 */
class CallbackRunner implements Runnable {
	final CallbackTarget target;
	
	CallbackRunner( CallbackTarget target) {
		this.target = target;	}

	@Override
	public void run() {
		target.invokeCallback();	}
	
}

/*
 * A Runnable whose run disposes the task it was built with.
 */
package server;

class DeferredRunnable implements Runnable {

    final AbstractTask owner;

    DeferredRunnable(AbstractTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dispose();
    }
}

/*
 * Runnable that hands one event to the owner's dispatcher and logs any Throwable, so a failing
 * dispatch does not escape run.
 */
package server;

class EventDispatchTask implements Runnable {

    final HtEvent event;

    final Owner owner;

    EventDispatchTask(Owner owner, HtEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            owner.dispatcher.dispatch(event);
        }
        catch (Throwable ouch) {
            DebugLog.logException(ouch);
        }
    }
}

package server;

/**
 * Applies the away flag of incoming auto-away requests to the connection manager.
 */
public class EventProcessor extends AbstractFilter {
    public boolean process(AutoAwayStatusRequest autoAwayStatusRequest) {
        ConnectionManager.getInstance().setAway(autoAwayStatusRequest.away);
        return true;
    }
    /**
     * Every event is cast to AutoAwayStatusRequest, so any other type throws ClassCastException.
     * Always returns true.
     */
    public boolean accepts(TimedEvent event) {
        return process((AutoAwayStatusRequest)event);
    }
}

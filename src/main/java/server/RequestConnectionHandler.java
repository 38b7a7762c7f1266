package server;

/**
 * Hands connection requests to the connection manager.
 */
public class RequestConnectionHandler extends AbstractFilter {

    /**
     * Every event is cast to RequestConnectionEvent; it is always reported as handled.
     */
    @Override
    public boolean accepts(TimedEvent event) {
        ConnectionManager.getInstance().onRequestConnection((RequestConnectionEvent) event);
        return true;
    }
}

package server;

public abstract class AbstractFilter implements LevelFilter {

    public int getLevel() {
        // The default level is 2^30 - 1; subclasses override this method to change it.
        return 1073741823;
    }

    /**
     * Accepts.
     * 
     * @param msg
     *            the event
     * @return true, if successful
     */
    public abstract boolean accepts(final TimedEvent msg);

}

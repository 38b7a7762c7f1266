package server;

public abstract class ConditionalService extends Updatable {

    /**
     * Each subclass decides whether this service applies.
     */
    public abstract boolean isApplicable();
}

package server;

/**
 * Creates a new Enablable on each call.
 */
public abstract class FactoryBase {

    public abstract Enablable create();
}

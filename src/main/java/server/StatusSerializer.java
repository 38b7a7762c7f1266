package server;

/**
 * Names and creates Presence, the element "status".
 */
public class StatusSerializer extends PairSerializer {
    public static final StatusSerializer INSTANCE = new StatusSerializer();

    @Override
    public Presence create() {
        return new Presence();
    }

    @Override
    public String describe() {
        return "status";
    }
}

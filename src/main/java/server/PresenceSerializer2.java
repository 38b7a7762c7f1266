package server;

/**
 * Names and creates Presence, the element "status".
 */
public class PresenceSerializer2 extends PairSerializer {
    public static final PresenceSerializer2 INSTANCE = new PresenceSerializer2();

    @Override
    public Presence create() {
        return new Presence();
    }

    @Override
    public String describe() {
        return "status";
    }
}

package server;

/**
 * One indexed record: the bundle valid from time at, stored at pos.
 */
public class IndexRecord {

    public final Value bundle;
    public final long at;
    public final int pos;
    public final boolean manual;

    IndexRecord(Value bundle, long at, int pos, boolean manual) {
        this.bundle = bundle;
        this.at = at;
        this.pos = pos;
        this.manual = manual;
    }
}

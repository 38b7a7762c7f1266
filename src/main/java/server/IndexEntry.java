package server;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one "who" in a FileIndex, in the order they were added.
 */
public class IndexEntry {

    public final String who;
    private final List records = new ArrayList();

    IndexEntry(FileIndex owner, String who) {
        this.who = who;
    }

    public void add(Value bundle, long at, int pos, boolean manual) {
        records.add(new IndexRecord(bundle, at, pos, manual));
    }

    /**
     * The latest record valid at the given time (at most at), or null when none is.
     */
    public IndexRecord find(Value at) {
        long time = at.asLong();
        IndexRecord found = null;
        for (Object o : records) {
            IndexRecord record = (IndexRecord) o;
            if (record.at <= time && (found == null || record.at >= found.at)) {
                found = record;
            }
        }
        return found;
    }
}

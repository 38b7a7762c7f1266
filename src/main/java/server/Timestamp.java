/*
 * Immutable millisecond time that writes itself as one long and is read back through read.
 * Equality and hashing use only that long.
 */
package server;

import java.io.IOException;

/**
 * Point in time in milliseconds since the epoch.
 */
public final class Timestamp extends Writable {
    public final long time;

    public Timestamp(final long time) {
        this.time = time;
    }

    static Timestamp read(final ObjectDataReader in) throws IOException {
        return new Timestamp(in.readLong());
    }

    @Override
    void writeTo(final ObjectDataWriter out) throws IOException {
        out.writeLong(time);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Timestamp && time == ((Timestamp) o).time;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, the same way Long.hashCode does.
        return (int) (time ^ (time >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(time);
    }
}

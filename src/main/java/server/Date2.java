package server;

import java.io.IOException;

/**
 * Point in time in milliseconds since the epoch.
 */
public final class Date2 extends Writable {
    public final long time;

    public Date2(final long time) {
        this.time = time;
    }

    static Date2 read(final ObjectDataReader in) throws IOException {
        return new Date2(in.readLong());
    }

    @Override
    void writeTo(final ObjectDataWriter out) throws IOException {
        out.writeLong(time);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Date2 && time == ((Date2) o).time;
    }

    @Override
    public int hashCode() {
        return (int) (time ^ (time >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(time);
    }
}

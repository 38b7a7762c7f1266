/*
 * Immutable unit name that writes itself as one UTF string and is read back by read. Equality and
 * hashing use the name and allow it to be null.
 */
package server;

import java.io.IOException;

/**
 * Named unit of a measured value, written as its name.
 */
public final class Unit extends Writable {
    public final String name;

    public Unit(final String name) {
        this.name = name;
    }

    static Unit read(final ObjectDataReader in) throws IOException {
        return new Unit(in.readUTF());
    }

    @Override
    void writeTo(final ObjectDataWriter out) throws IOException {
        out.writeUTF(name);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Unit && Strings.equals(name, ((Unit) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        // Returns the raw name, which may be null.
        return name;
    }
}

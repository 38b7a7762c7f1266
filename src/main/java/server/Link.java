package server;

import java.io.IOException;

/**
 * Reference to a registered item by its id (FeatureFlag.forId looks the flag up by it).
 */
public final class Link extends Writable {
    public final String id;

    public Link(final String id) {
        this.id = id;
    }

    static Link read(final ObjectDataReader in) throws IOException {
        return new Link(in.readUTF());
    }

    @Override
    void writeTo(final ObjectDataWriter out) throws IOException {
        out.writeUTF(id);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Link && Strings.equals(id, ((Link) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}

/*
 * Wraps a call id string, written as UTF text in the binary form and as plain text in XML.
 * Equality and hashing use only the text, so equal ids work as map keys.
 */
package server;

import java.io.IOException;

/**
 * Identifier of one call as the PBX reports it (for example "1364917354.35"). Written as its
 * text in both forms.
 */
public final class CallId extends Writable {
    public final String id;

    public CallId(final String id) {
        this.id = id;
    }

    static CallId read(final ObjectDataReader in) throws IOException {
        return new CallId(in.readUTF());
    }

    public static CallId parse(final String text, final Namespace ns) {
        // Null text gives a null id; the namespace does not affect the result.
        return text == null ? null : new CallId(text);
    }

    @Override
    void writeTo(final ObjectDataWriter out) throws IOException {
        out.writeUTF(id);
    }

    public void appendTo(final Appender out, final Namespace ns) {
        out.appendText(id);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof CallId && Strings.equals(id, ((CallId) o).id);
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

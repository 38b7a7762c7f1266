package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Value type of JabberId: reads what JabberId.writeBody writes, a count of UTF strings (0, or 2
 * for user and domain, or 3 with a resource) followed by the strings.
 */
final class JabberIdType extends VariantType {

    JabberIdType(final int id) {
        super(id);
    }

    @Override
    protected Value readValue(final DataInput in, final byte flags) throws IOException {
        final int size = in.readShort();
        if (size == 0)
            return JabberId.EMPTY_JID;
        final String user = in.readUTF();
        final String domain = in.readUTF();
        return new JabberId(user, domain, size == 3 ? in.readUTF() : null);
    }
}

package server;

import java.io.IOException;
import java.util.List;

/**
 * External number, with no server. FileType.UNKNOWN and FileType.BLOCKING are Segments too.
 */
public class Segment extends FileType {

    public Segment(final String address) {
        super(address);
    }

    static Segment readFrom(final ObjectDataReader in) throws IOException {
        return new Segment(in.readUTF());
    }

    @Override
    protected void writeBody(final ObjectDataWriter out) throws IOException {
        out.writeUTF(extension);
    }

    @Override
    public AddressCategory getCategory() {
        return AddressCategory.EXTERNAL;
    }

    @Override
    public boolean isBlocking() {
        return this == BLOCKING;
    }

    public static FileType fromList(final List list, final Namespace ns) {
        // Index 1 is the empty server part; the number is at 2.
        return new Segment((String) list.get(2));
    }

    public static FileType fromElement(final Element element) {
        return new Segment(element.getAttribute("ext"));
    }
}

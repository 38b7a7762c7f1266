/*
 * Address of a conference room: a server, a room extension and an optional originally dialled
 * number. It moves between a binary form (readFrom and writeBody), a "server:ext" text form, a
 * list form and an XML element form. The optional number is written only when present.
 */
package server;

import java.io.IOException;
import java.util.List;

/**
 * Conference room on one server: the room extension and the number originally dialled for it.
 */
public class ConferenceRoomNumber extends FileType {
    public final ServerId server;
    public final String originalNumber;

    public ConferenceRoomNumber(final ServerId server, final String extension, final String originalNumber) {
        super(extension);
        this.server = server;
        this.originalNumber = originalNumber;
    }

    static ConferenceRoomNumber readFrom(final ObjectDataReader in) throws IOException {
        // Same order as writeBody.
        final ServerId server = in.readServerName();
        final String extension = in.readUTF();
        // writeBody writes true when originalNumber is null, so true here means no string follows.
        final String originalNumber = in.readBoolean() ? null : in.readUTF();
        return new ConferenceRoomNumber(server, extension, originalNumber);
    }

    @Override
    protected void writeBody(final ObjectDataWriter out) throws IOException {
        out.writeNullableServerId(server);
        out.writeUTF(extension);
        out.writeBoolean(originalNumber == null);
        if (originalNumber != null) {
            out.writeUTF(originalNumber);
        }
    }

    @Override
    public ServerId getServer() {
        return server;
    }

    @Override
    public AddressCategory getCategory() {
        return AddressCategory.CONFERENCE;
    }

    @Override
    public String toString() {
        // The dialled number is left out, so parse cannot restore a dialled number that differs
        // from the extension.
        return server + ":" + extension;
    }

    /** "server:ext", the form toString gives; the extension is also the dialled number. */
    public static ConferenceRoomNumber parse(final String address) {
        final int colon = address.indexOf(':');
        // Splits at the first colon, so "s1:4000" gives server "s1" with extension and dialled
        // number both "4000". An address with no colon makes substring(0, -1) throw.
        final String extension = address.substring(colon + 1);
        return new ConferenceRoomNumber(ServerId.intern(address.substring(0, colon)), extension, extension);
    }

    public static FileType fromList(final List list, final Namespace ns) {
        // Server at 1, extension at 2, and the dialled number at 3 when appendSuffix wrote one.
        final String originalNumber = list.size() > 3 ? (String) list.get(3) : null;
        return new ConferenceRoomNumber(ServerId.parse((String) list.get(1), ns), (String) list.get(2), originalNumber);
    }

    public static FileType fromElement(final Element element) {
        return new ConferenceRoomNumber(ServerId.intern(element.getAttribute("server")), element.getAttribute("ext"),
                element.getAttribute("origNumber"));
    }

    @Override
    protected void serializeExtras(final XmlWriter p) {
        if (originalNumber != null) {
            p.setAttribute("origNumber", originalNumber);
        }
    }

    @Override
    protected void appendSuffix(final Appender a) {
        if (originalNumber != null) {
            // Adds ":number" after the base text, which is the entry fromList reads at index 3.
            a.append(':').appendText(originalNumber);
        }
    }
}

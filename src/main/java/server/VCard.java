package server;

/**
 * A user's vCard: the content of the "vcard" item of a RosterStore and its content type.
 */
public class VCard {
    public final byte[] content;
    public final String contentType;

    public VCard(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }
}

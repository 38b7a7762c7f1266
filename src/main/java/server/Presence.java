package server;

/**
 * The status the client shows: its UserStatus (away when the user is away) and the status
 * message, sent to the server when either changes while online.
 */
public class Presence extends HtEvent {
    public UserStatus type;
    public String message;

    @Override
    public StatusSerializer getSerializer() {
        return StatusSerializer.INSTANCE;
    }

    @Override
    protected void readBody(Envelope envelope) {
        type = UserStatus.valueOf(envelope.stanza.getAttribute("type"));
        message = envelope.stanza.getAttribute("message");
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("type", type.name());
        writer.setAttribute("message", message);
        writer.closeEmptyTag();
    }
}

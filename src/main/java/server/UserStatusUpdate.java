/*
 * Chat-state event toward one peer: the serializer creates blank instances with null fields,
 * readBody fills them from the stanza's peer and state attributes, and writeProperties writes them
 * back.
 */
package server;

/**
 * The user's chat state in the chat with a peer (XEP-0085), sent to the server as the element
 * "chatState".
 */
public class UserStatusUpdate extends HtEvent {
    static final PairSerializer SERIALIZER = new PairSerializer() {
        @Override
        public HtEvent create() {
            return new UserStatusUpdate(null, null);
        }

        @Override
        public String describe() {
            return "chatState";
        }
    };

    public Address peer;
    public ChatStateKind state;

    public UserStatusUpdate(Address peer, ChatStateKind state) {
        this.peer = peer;
        this.state = state;
    }

    @Override
    public PairSerializer getSerializer() {
        return SERIALIZER;
    }

    @Override
    protected void readBody(Envelope envelope) {
        peer = envelope.stanza.getAddress("peer");
        // A state text that names no ChatStateKind constant makes valueOf throw.
        state = ChatStateKind.valueOf(envelope.stanza.getAttribute("state"));
    }

    @Override
    protected void writeProperties(XmlWriter writer) {
        writeAddressing(writer);
        writer.setAttribute("peer", peer);
        // A null state fails here, so an instance made by the serializer must be read or given a
        // state before it is written.
        writer.setAttribute("state", state.name());
        writer.closeEmptyTag();
    }
}

package server;

/**
 * Hands the application's message requests to the server: the request from fromJid to toJid about
 * payload goes out as a chat message to that peer.
 */
public class ElementRequestHandler extends AbstractFilter {

    /**
     * Every event is cast to ElementRequestMessage; it is always reported as handled.
     */
    @Override
    public boolean accepts(TimedEvent event) {
        ElementRequestMessage request = (ElementRequestMessage) event;
        ChatMessageEvent message = new ChatMessageEvent();
        message.fieldFrom = new Address(request.fromJid);
        message.fieldTo = new Address(request.toJid);
        message.peer = request.payload == null ? null : request.payload.asString();
        ConnectionManager.getInstance().sendMessage(message);
        return true;
    }
}

package server;

/**
 * A chat message between a HUD user and a peer, possibly through an outside IM provider.
 */
public class ChatMessageEvent extends ChatTypeBase {
    public String id;
    public String body;
    public String peer;
    public ImProvider provider;

    @Override
    public ChatMessageSerializer getSerializer() {
        return ChatMessageSerializer.INSTANCE;
    }
}

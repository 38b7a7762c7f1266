/*
 * A timed event of type HUDChatEvent that carries a from and a to value, both asserted at
 * construction to be present.
 */
package server;

public class ChatEvent extends TimedEvent {
    public static final MessageName CHAT_EVENT = MessageName.of("HUDChatEvent");
    public final Value from;
    public final Value to;

    public ChatEvent(Object source, Value from, Value to) {
        super(source);
        assert !ConcatHelper.isMissing(from);
        assert to != null && !to.isUndefined();
        this.from = from;
        this.to = to;
    }

    @Override
    public MessageName getType() {
        return CHAT_EVENT;
    }
}

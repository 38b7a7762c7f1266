/*
 * Serializes, hashes and compares chat message events by extending ChatType's handling with body,
 * peer and provider. The typed methods do the work, and the HtEvent overrides at the bottom cast
 * the event and delegate to them, so any other event type fails with a ClassCastException. Fields
 * are written and read in the same order after the parent's fields, and the provider travels as
 * its code string.
 */
package server;

import java.io.IOException;

public class ChatMessageSerializer extends ChatType {
    public static final ChatMessageSerializer INSTANCE = new ChatMessageSerializer();

    /**
     * Reads must mirror writeFields exactly: parent fields, then body, peer and provider code. The
     * version goes only to the parent, as this layer has one layout (getVersion returns 0).
     */
    public void readFields(ChatMessageEvent event, ObjectDataReader reader, int version) throws IOException {
        super.readFields(event, reader, version);
        event.body = reader.readUTF();
        event.peer = reader.readUTF();
        String imProviderCode = reader.readUTF();
        // A null code means no provider was written; otherwise fromCode maps the code back to the
        // provider.
        event.provider = imProviderCode == null ? null : ImProvider.fromCode(imProviderCode);
    }

    public void writeFields(ChatMessageEvent event, ObjectDataWriter output) throws IOException {
        super.writeFields(event, output);
        output.writeUTF(event.body);
        output.writeUTF(event.peer);
        output.writeUTF(event.provider == null ? null : event.provider.getCode());
    }

    /**
     * Folds id into the hash along with the three message fields, each null counting as 0, using
     * the usual multiply-by-31 step.
     */
    public int computeHash(ChatMessageEvent event) {
        int result = super.computeHash(event);
        result = (31 * result) + (event.id == null ? 0 : event.id.hashCode());
        result = (31 * result) + (event.body == null ? 0 : event.body.hashCode());
        result = (31 * result) + (event.peer == null ? 0 : event.peer.hashCode());
        return (31 * result) + (event.provider == null ? 0 : event.provider.hashCode());
    }

    /**
     * Identity returns true at once and a null on either side is unequal; then the parent decides,
     * and body, peer and provider are compared with null matching only null.
     */
    protected boolean isEqual(ChatMessageEvent event, Object o, boolean equiv) {
        if (event == o) {
            return true;
        }
        if ((event == null) || (o == null)) {
            return false;
        }
        if (!super.isEqual(event, o, equiv)) {
            return false;
        }

        ChatMessageEvent other = (ChatMessageEvent) o;
        if (event.body == null) {
            if (other.body != null) {
                return false;
            }
        } else if (!event.body.equals(other.body)) {
            return false;
        }
        if (event.peer == null) {
            if (other.peer != null) {
                return false;
            }
        } else if (!event.peer.equals(other.peer)) {
            return false;
        }
        if (event.provider == null) {
            if (other.provider != null) {
                return false;
            }
        } else if (!event.provider.equals(other.provider)) {
            return false;
        }

        return true;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ChatMessageEvent create() {
        return new ChatMessageEvent();
    }

    @Override
    public String describe() {
        return "ChatMessage";
    }

    @Override
    protected boolean isEqual(HtEvent event, Object o, boolean equiv) {
        return isEqual((ChatMessageEvent) event, o, equiv);
    }

    @Override
    public int computeHash(HtEvent event) {
        return computeHash((ChatMessageEvent) event);
    }

    @Override
    public void writeFields(HtEvent event, ObjectDataWriter output) throws IOException {
        writeFields((ChatMessageEvent) event, output);
    }

    @Override
    public void readFields(HtEvent event, ObjectDataReader reader, int version) throws IOException {
        readFields((ChatMessageEvent) event, reader, version);
    }
}

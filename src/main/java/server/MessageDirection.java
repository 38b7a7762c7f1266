/*
 * Four message directions, each with a full name and a one-character code, read and written in two
 * text forms and one binary form. In a compact namespace, appendTo and fromKey use the character
 * code; otherwise they use the full name. writeTo and read carry the full name as UTF. Equality
 * and hash depend only on the name, and opposite swaps inbound and outbound.
 */
package server;

import java.io.IOException;
import java.util.HashMap;

public class MessageDirection extends Writable
{
    /**
     * Maps each one-character code, held as a String, to its constant; the constructor fills it.
     */
    private final static HashMap byCode;
    public final static MessageDirection INBOUND;
    public final static MessageDirection OUTBOUND;
    public final static MessageDirection UNKNOWN;
    public final static MessageDirection ATTACHED;
    private final String type;
    private final String charCode;
    private final char code;
    
    static final MessageDirection read(final ObjectDataReader objectDataReader) throws IOException {
        return fromName(objectDataReader.readUTF());
    }
    
    /**
     * An unrecognized name trips an assertion and falls back to UNKNOWN.
     */
    private static MessageDirection fromName(final String s) {
        if ("inbound".equals(s)) {
            return MessageDirection.INBOUND;
        }
        if ("outbound".equals(s)) {
            return MessageDirection.OUTBOUND;
        }
        if ("unknown".equals(s)) {
            return MessageDirection.UNKNOWN;
        }
        if ("attached".equals(s)) {
            return MessageDirection.ATTACHED;
        }
        assert false;
        return MessageDirection.UNKNOWN;
    }
    
    private MessageDirection(final String type, final char code) {
        this.type = type;
        this.code = code;
        this.charCode = Character.toString(code);
        MessageDirection.byCode.put(this.charCode, this);
    }
    
    /**
     * Compares only the full name; the character code plays no part.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final MessageDirection messageDirection = (MessageDirection)o;
        if (this.type == null) {
            if (messageDirection.type != null) {
                return false;
            }
        }
        else if (!this.type.equals(messageDirection.type)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Evaluates to 31 plus the name's hash, or 31 for a null name, which matches equals.
        return 31 * 1 + ((this.type == null) ? 0 : this.type.hashCode());
    }
    
    @Override
    public String toString() {
        return this.type;
    }
    
    @Override
    void writeTo(final ObjectDataWriter dataOutput) throws IOException {
        dataOutput.writeUTF(this.type);
    }
    
    /**
     * Inbound and outbound swap; unknown and attached map to themselves.
     */
    public MessageDirection opposite() {
        if (this == MessageDirection.OUTBOUND) {
            return MessageDirection.INBOUND;
        }
        if (this == MessageDirection.INBOUND) {
            return MessageDirection.OUTBOUND;
        }
        if (this == MessageDirection.UNKNOWN) {
            return MessageDirection.UNKNOWN;
        }
        if (this == MessageDirection.ATTACHED) {
            return MessageDirection.ATTACHED;
        }
        return null;
    }
    
    // compact namespaces use the one-character code instead of the full name
    public static MessageDirection fromKey(final String s, final Namespace namespace) {
        // An unknown code gives null on this path, while the full-name path gives UNKNOWN.
        // Example: in a compact namespace "i" gives INBOUND and "x" gives null.
        if (namespace.isCompact()) {
            return (MessageDirection)MessageDirection.byCode.get(s);
        }
        return fromName(s);
    }
    
    public void appendTo(final Appender appender, final Namespace namespace) {
        if (namespace.isCompact()) {
            appender.append(this.code);
        }
        else {
            appender.appendText(this.type);
        }
    }
    
    static {
        // The map is created first because each constructor call registers into it.
        byCode = new HashMap();
        INBOUND = new MessageDirection("inbound", 'i');
        OUTBOUND = new MessageDirection("outbound", 'o');
        UNKNOWN = new MessageDirection("unknown", 'u');
        ATTACHED = new MessageDirection("attached", 'a');
    }
}

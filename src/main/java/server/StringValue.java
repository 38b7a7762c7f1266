/*
 * Wraps a non-null Java String as a script Value. Equality, ordering and hashing all go through
 * the text, and the number conversions parse it, falling back to zero when parsing fails. The TYPE
 * object with id 51 reads the text back with readUTF, and writeBody writes it with writeUTF
 * through writeTo, so those two must stay in step.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Text value.
 */
public class StringValue extends Value {
    public static final VariantType TYPE = new VariantType(51) {
        @Override
        protected Value readValue(DataInput in, byte flags) throws IOException {
            return Value.fromString(in.readUTF());
        }
    };

    protected final String value;

    public StringValue(String value) {
        assert value != null;
        this.value = value;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean sameValue(Value other) {
        // An undefined other never matches; otherwise the other value's asString text is compared,
        // so a StringValue "1" equals any value whose asString gives "1".
        return this == other || !other.isUndefined() && value.equals(other.asString());
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        final String text = ((Value) other).asString();
        // A value whose asString is null, such as undefined, sorts before any text, so this
        // returns 1.
        return text == null ? 1 : value.compareTo(text);
    }

    /** Empty text is falsy. */
    @Override
    public boolean isTruthy() {
        return !value.isEmpty();
    }

    /** isEmpty: true for empty text. */
    @Override
    public Value toEmptyFlag() {
        return Value.fromBoolean(value.isEmpty());
    }

    @Override
    public boolean isFinite() {
        return true;
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    public boolean asBoolean() {
        return !value.isEmpty();
    }

    @Override
    public double asDouble() {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int asInt() {
        // The cast keeps only the low 32 bits, so a long outside int range wraps around.
        return (int) asLong();
    }

    @Override
    public long asLong() {
        try {
            // Long parsing is tried first; on failure asDouble parses and the cast truncates. For
            // example, "3.7" gives 3 and "abc" gives 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return (long) asDouble();
        }
    }

    @Override
    public Object asJava() {
        return value;
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        writeTo(out);
    }

    protected void writeTo(DataOutput out) throws IOException {
        // writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes.
        out.writeUTF(value);
    }
}

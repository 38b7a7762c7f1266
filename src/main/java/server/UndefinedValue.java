/*
 * The script value for undefined. Each conversion gives zero, false or null, it sorts before any
 * defined value, and it writes an empty body.
 */
package server;

/**
 * The undefined value (Value.UNDEFINED): no text, zero, false.
 */
public class UndefinedValue extends Value {
    public static final VariantType TYPE = new UndefinedType(46);

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean isUndefined() {
        return true;
    }

    @Override
    public int hashCode() {
        // Every undefined value hashes to 1, which agrees with compareTo treating any two as
        // equal.
        return 1;
    }

    @Override
    public int compareTo(Object other) {
        // Against a StringValue this returns -1, while StringValue.compareTo returns 1 against
        // undefined, so the two orders agree.
        return ((Value) other).isUndefined() ? 0 : -1;
    }

    @Override
    public boolean isTruthy() {
        return false;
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
    protected void writeBody(java.io.DataOutput out) {
    }

    @Override
    public boolean asBoolean() {
        return false;
    }

    @Override
    public double asDouble() {
        return 0;
    }

    @Override
    public int asInt() {
        return 0;
    }

    @Override
    public long asLong() {
        return 0;
    }

    @Override
    public Object asJava() {
        return null;
    }

    @Override
    public String asString() {
        // StringValue.compareTo treats this null as sorting below any text.
        return null;
    }

    @Override
    public String toString() {
        return "undefined";
    }
}

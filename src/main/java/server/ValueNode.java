/*
 * Constant leaf of an expression tree holding one Value, built from a number, a string literal or
 * a Value, or read from a stream. write puts a 0 byte ahead of the value, and readValue starts at
 * the value itself, without that byte. Equality compares the stored values, and the hash is the
 * value's hash.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

class ValueNode extends ExpressionNode {

    private final Value value;

    public static ExpressionNode readValue(DataInput source)
            throws IOException {
        assert source != null;
        final Value value = Value.read(source);
        assert value != null;
        return new ValueNode(value);
    }

    public ValueNode(double value) {
        super(true);
        this.value = Value.fromDouble(value);
    }

    public ValueNode(int value) {
        super(true);
        this.value = Value.fromInt(value);
    }

    public ValueNode(long value) {
        super(true);
        this.value = Value.fromLong(value);
    }

    public ValueNode(String init) {
        super(true);
        assert init != null;
        // Only these three exact strings map to the shared constants; any other text, even "1",
        // becomes an interned string value, not a number.
        if ("null".equals(init)) {
            value = Value.UNDEFINED;
        } else if ("true".equals(init)) {
            value = Value.TRUE;
        } else if ("false".equals(init)) {
            value = Value.FALSE;
        } else {
            value = Value.internString(init);
        }
    }

    public ValueNode(Value value) {
        super(true);
        assert value != null;
        assert !(value instanceof ScriptExpressionWrapper) : "bug";
        this.value = value;
    }

    @Override
    public boolean isEqualTo(ExpressionNode other) {
        assert other != null;
        // other must be a ValueNode, or the cast throws ClassCastException.
        ValueNode node = (ValueNode) other;
        return ObjectUtils.equals(value, node.value);
    }

    @Override
    public int computeHash() {
        // The null branch keeps the hash defined even though the constructors assert a non-null
        // value.
        return value == null ? 1 : value.hashCode();
    }

    @Override
    public Value toValue() {
        return value;
    }


    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public void appendTo(Appender appender, boolean quote) {
        assert appender != null;
        // A null or undefined value prints as the word null; the quote flag is not used, so
        // strings come out bare.
        final String str =
                value != null && !value.isUndefined()
                        ? value.asString() : "null";
        appender.appendString(str);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        // This byte comes first, and Value.write then writes the value itself.
        out.writeByte(0);
        value.write(out);
    }

}

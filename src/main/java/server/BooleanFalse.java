/*
 * Represents the boolean false value: every conversion gives false, zero or the text "false", and
 * ordering and equality are decided by the other value's boolean form.
 */
package server;

class BooleanFalse extends AbstractBooleanValue {

    public int compareValue(Value o) {
        assert o != null;

        // Returns -1 for undefined, 1 when the other value's asBoolean is true, and 0 otherwise.
        if (o.isUndefined()) {
            return -1;
        }

        // Example: comparing with a true value gives 1, so false sorts before true; comparing with
        // another false value gives 0.
        return o.asBoolean() ? 1 : 0;
    }

    @Override
    public boolean sameValue(Value other) {
        assert other != null;

        // Equal only to a defined AbstractBooleanValue whose asBoolean is false.
        return !other.isUndefined() && other instanceof AbstractBooleanValue ? !other.asBoolean() : false;
    }

    @Override
    public int hashCode() {
        // Every instance of this class hashes to 0.
        return 0;
    }

    @Override
    public boolean isTruthy() {
        return false;
    }

    @Override
    public boolean asBoolean() {
        return false;
    }

    @Override
    public double asDouble() {
        return 0.0d;
    }

    @Override
    public int asInt() {
        return 0;
    }

    @Override
    public long asLong() {
        return 0L;
    }

    @Override
    public Object asJava() {
        return Boolean.FALSE;
    }

    @Override
    public String asString() {
        return "false";
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a Value.
        return compareValue((Value) other);
    }

}

/*
 * The boolean true as a value: its numeric views give 1, its string is "true" and its Java form is
 * Boolean.TRUE. Comparison treats an undefined value as unequal and checks whether the other value
 * is true.
 */
package server;

class TrueValue extends AbstractBooleanValue {
    TrueValue() {
    }

    public int compareValue(Value second) {
        assert second != null;
        // Compared with another true value the result is 0; compared with false or with an
        // undefined value it is -1.
        if (second.isUndefined()) {
            return -1;
        }
        return second.asBoolean() ? 0 : -1;
    }

    @Override
    public boolean sameValue(Value second) {
        assert second != null;
        // Only a defined boolean value that is true counts as the same, so a truthy number or
        // string does not.
        if (second.isUndefined() || !(second instanceof AbstractBooleanValue)) {
            return false;
        }
        return second.asBoolean();
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public boolean isTruthy() {
        return true;
    }

    @Override
    public boolean asBoolean() {
        return true;
    }

    @Override
    public double asDouble() {
        return 1.0d;
    }

    @Override
    public int asInt() {
        return 1;
    }

    @Override
    public long asLong() {
        return 1;
    }

    @Override
    public Object asJava() {
        return Boolean.TRUE;
    }

    @Override
    public String asString() {
        return "true";
    }

    @Override
    public int compareTo(Object second) {
        // An argument that is not a Value throws ClassCastException.
        return compareValue((Value) second);
    }
}

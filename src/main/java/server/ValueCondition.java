/*
 * Int check that passes for exactly one stored Value: TYPE reads the value back from binary data
 * and writeBody writes it, so a condition round-trips through its VariantType.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Condition met by one int value.
 */
public class ValueCondition extends IntChecker {
    public static final VariantType TYPE = new VariantType(ConditionRegistry.VALUE_CONDITION_ID) {
        @Override
        protected Value readValue(DataInput in, byte flags) throws IOException {
            return new ValueCondition(Value.read(in));
        }
    };

    private final Value value;

    public ValueCondition(Value value) {
        assert value != null;
        this.value = value;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean check(int checked) {
        // An undefined value matches no int at all; otherwise a value of 5, for example, passes
        // only check(5).
        return !value.isUndefined() && value.asInt() == checked;
    }

    @Override
    public String toDebugString() {
        return "V[" + value.asString() + "]";
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        value.write(out);
    }
}

/*
 * An IntChecker that holds other conditions and passes a value when any of them passes it. TYPE
 * reads the layout writeBody produces: an int count, then each condition written as a Value. The
 * two must change together.
 */
package server;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Condition met when any of its conditions is met.
 */
public class ListCondition extends IntChecker {
    public static final VariantType TYPE = new VariantType(ConditionRegistry.LIST_CONDITION_ID) {
        @Override
        protected Value readValue(DataInput in, byte flags) throws IOException {
            final Collection conditions = new ArrayList();
            // A count of zero or less gives an empty collection, and check on it always returns
            // false.
            for (int i = in.readInt(); i > 0; i--) {
                conditions.add(Value.read(in));
            }
            return new ListCondition(conditions);
        }
    };

    private final Collection conditions;

    public ListCondition(Collection conditions) {
        assert conditions != null;
        this.conditions = conditions;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    @Override
    public boolean check(int value) {
        for (Iterator it = conditions.iterator(); it.hasNext();) {
            // Each element is cast to IntChecker, so every stored condition must be one. The loop
            // stops at the first condition that passes.
            if (((IntChecker) it.next()).check(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toDebugString() {
        // The debug form is the letter L followed by each condition's debug string with no
        // separator, so two conditions x and y give "Lxy".
        final StringBuilder text = new StringBuilder("L");
        for (Iterator it = conditions.iterator(); it.hasNext();) {
            text.append(((Value) it.next()).toDebugString());
        }
        return text.toString();
    }

    @Override
    public int hashCode() {
        return conditions.hashCode();
    }

    @Override
    public boolean isSerializable() {
        return true;
    }

    @Override
    protected void writeBody(DataOutput out) throws IOException {
        // The count is written from the collection's size, so reading gives back exactly as many
        // conditions.
        out.writeInt(conditions.size());
        for (Iterator it = conditions.iterator(); it.hasNext();) {
            ((Value) it.next()).write(out);
        }
    }
}

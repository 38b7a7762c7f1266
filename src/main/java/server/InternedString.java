package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Text value kept in Value's intern table, so equal texts share one instance.
 */
public class InternedString extends StringValue {
    public static final VariantType TYPE = new VariantType(115) {
        @Override
        protected Value readValue(DataInput in, byte flags) throws IOException {
            return Value.internString(in.readUTF());
        }
    };

    public InternedString(String value) {
        super(value);
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }

    /** Order of this value against the given one, as compareTo. */
    public int rankOf(Value value) {
        return super.compareTo(value);
    }

    public boolean isEmptyValue(Value value) {
        return value.length() == 0;
    }

    public Value getNullValue(Value value) {
        return Value.EMPTY;
    }

    public boolean isConstant() {
        return true;
    }
}

/*
 * Value type, identified by the id given at construction, that reads a stored script expression
 * and wraps it; the flags byte is not used.
 */
package server;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads a stored script expression (ScriptExpressionWrapper).
 */
final class CompactValueType extends VariantType {
    CompactValueType(int id) {
        super(id);
    }

    @Override
    protected Value readValue(DataInput in, byte flags) throws IOException {
        return new ScriptExpressionWrapper(ScriptExpressionWrapper.readExpression(in));
    }
}

/*
 * Varargs script function sequence that wraps its arguments in a SequenceValue.
 */
package server;

public class SequenceFunction extends AbstractVarargFunction {
    @Override
    public Value applyVarargs(Value... argv) {
        return new SequenceValue(this, argv);
    }

    @Override
    public String getName() {
        return "sequence";
    }
}

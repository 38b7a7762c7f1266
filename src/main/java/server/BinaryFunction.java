package server;

/**
 * Script function whose two-argument form builds its result with newBinary.
 */
public abstract class BinaryFunction extends AbstractScriptFunction {
    @Override
    public Value applyBinary(Value first, Value second) {
        return newBinary(first, second);
    }

    public Value newBinary(Value first, Value second) {
        return applyVarargs(first, second);
    }

    /**
     * Whether the two operands of newBinary may be swapped.
     */
    public boolean isCommutative() {
        return false;
    }
}

/*
 * Binary function that builds a RangeCondition from its two arguments; it declares itself
 * commutative and reports a fixed arity of 4.
 */
package server;

public class UpdateBuilderFunction extends BinaryFunction {

    public static final String NAME = "updateBuilder:R";

    public UpdateBuilderFunction() {
        super();
    }

    @Override
    public Value newBinary(Value a, Value b) {
        return new RangeCondition(a, b);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isCommutative() {
        return true;
    }

    @Override
    protected int getFixedArity() {
        return 4;
    }
}

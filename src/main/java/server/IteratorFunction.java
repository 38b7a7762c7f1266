package server;

/**
 * Script function "variant:iterator": returns the argument's iterator. The default is the empty
 * node iterator.
 */
public class IteratorFunction extends AbstractScriptFunction {
    @Override
    public Value getValue() {
        return NodeIterator.EMPTY;
    }

    @Override
    public Value applyUnary(Value value) {
        return value.getIterator();
    }

    @Override
    public String getName() {
        return "variant:iterator";
    }

    @Override
    protected int getFixedArity() {
        return 3;
    }
}

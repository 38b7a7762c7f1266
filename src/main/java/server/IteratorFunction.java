package server;

/**
 * Script function "variant:iterator": returns the argument's converter. The default is the empty
 * node iterator.
 */
public class IteratorFunction extends AbstractScriptFunction {
    @Override
    public Value getDefault() {
        return NodeIterator.EMPTY;
    }

    @Override
    public Value apply(Value schema) {
        return schema.getConverter();
    }

    @Override
    public String getName() {
        return "variant:iterator";
    }

    @Override
    protected int arity() {
        return 3;
    }
}

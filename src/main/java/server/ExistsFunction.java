package server;

/**
 * Script function "model:exists": TRUE when the argument names an element of the model.
 */
public class ExistsFunction extends UnaryOperator {
    @Override
    public Value apply(Value value) {
        return Value.fromBoolean(value.asSet() != null);
    }

    @Override
    public String getName() {
        return "model:exists";
    }

    @Override
    public boolean isDeterministic() {
        return false;
    }
}

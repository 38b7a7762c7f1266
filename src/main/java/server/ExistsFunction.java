package server;

/**
 * Script function "model:exists": TRUE when the argument names an element of the model.
 */
public class ExistsFunction extends UnaryOperator {
    @Override
    public Value apply(Value value) {
        return Value.fromBoolean(value.asPathElement() != null);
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

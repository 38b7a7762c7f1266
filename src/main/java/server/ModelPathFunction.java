/*
 * Unary function model:path that returns the path of a path-element argument, or the empty value
 * for any other argument.
 */
package server;

public class ModelPathFunction extends UnaryOperator {

    @Override
    public Value apply(Value arg) {
        PathElement element = arg.asPathElement();
        if (element == null) {
            return Value.EMPTY;
        } else {
            return Value.fromString(element.getPath());
        }
    }

    @Override
    public String getName() {
        return "model:path";
    }
}

package server;

public class ModelPathFunction extends UnaryOperator {

    @Override
    public Value apply(Value arg) {
        PathElement resultPath = arg.asSet();
        if (resultPath == null) {
            return Value.EMPTY;
        } else {
            return Value.fromString(resultPath.getPath());
        }
    }

    @Override
    public String getName() {
        return "model:path";
    }
}

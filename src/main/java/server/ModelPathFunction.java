package server;

public class ModelPathFunction extends UnaryOperator {

    @Override
    public Value apply(Value arg) {
        PathElement resultPath = arg.asSet();
        if (resultPath == null) {
            return Value.EMPTY;
        } else {
            String number = resultPath.getPath();
            return Value.fromString(number);
        }
    }

    @Override
    public String getName() {
        return "model:path";
    }
}

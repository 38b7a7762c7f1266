package server;

public class ModelRemoveOp extends UnaryOperator
{
    @Override
    public Value apply(Value value)
    {
        assert value != null;
        // A value that is not a path element yields Operator.DEFAULT instead of a remove action.
        PathElement element = value.asPathElement();
        if (element == null) {
            return Operator.DEFAULT;
        }
        return new ReleaseRequestOperator(this, element);
    }

    @Override
    public String getName()
    {
        return "model:remove";
    }
}

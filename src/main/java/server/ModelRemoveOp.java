package server;

public class ModelRemoveOp extends UnaryOperator
{
    @Override
    public Value apply(Value value)
    {
        assert value != null;
        // A value that is not a set yields Operator.DEFAULT instead of a remove action.
        PathElement modifierSet = value.asSet();
        if (modifierSet == null) {
            return Operator.DEFAULT;
        }
        return new ReleaseRequestOperator(this, modifierSet);
    }

    @Override
    public String getName()
    {
        return "model:remove";
    }
}

package server;

class VariantCondition extends Operator
{

    final Value target;
    final Value operand;
    final Value args[];
    final VariantAction action;

    VariantCondition(VariantAction action1, Value target1, Value operand1,
            Value args[])
    {
        action = action1;
        target = target1;
        operand = operand1;
        this.args = args;
    }

    /**
     * The result comes entirely from target.unsupported, given operand, the environment and args.
     */
    public boolean accept(ScriptEnvironment environment)
    {
        return target.unsupported(operand, environment, args);
    }
}

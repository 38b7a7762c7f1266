/*
 * Operator holding an action, target, operand and arguments; accept returns the target's
 * unsupported result for the operand, the given environment and the arguments.
 */
package server;

class VariantCondition extends Operator
{

    final Value target;
    final Value operand;
    final Value args[];
    final VariantAction action;

    VariantCondition(VariantAction action, Value target, Value operand,
            Value args[])
    {
        this.action = action;
        this.target = target;
        this.operand = operand;
        this.args = args;
    }

    public boolean accept(ScriptEnvironment environment)
    {
        return target.unsupported(operand, environment, args);
    }
}

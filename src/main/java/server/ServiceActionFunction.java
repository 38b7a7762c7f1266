/*
 * Varargs function service:action that builds a ResourcePredicate from the unwrapped service and
 * action arguments and from what Value.tail(args, 2) returns.
 */
package server;

public class ServiceActionFunction extends AbstractVarargFunction {
    @Override
    public Value applyVarargs(Value... args) {
        // At least two arguments are required.
        assert args.length >= 2;

        Value service = args[0].getSelf();
        Value action = args[1].getSelf();
        Value[] rest = Value.tail(args, 2);
        return new ResourcePredicate(this, service, action, rest);
    }

    @Override
    public String getName() {
        return "service:action";
    }
}

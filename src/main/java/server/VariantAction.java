/*
 * A vararg function named "variant:action" that builds a VariantCondition from a variant, an
 * action and the remaining arguments.
 */
package server;

public class VariantAction extends AbstractVarargFunction {

    @Override
    public Value applyVarargs(Value... args) {
        // At least two arguments are required, but this is checked only when assertions are
        // enabled.
        assert args.length >= 2;
        Value variant = args[0];
        // getSelf is called on the action before it is stored; the variant is stored as passed.
        Value action = args[1].getSelf();
        Value[] rest = Value.tail(args, 2);
        return new VariantCondition(this, variant, action, rest);
    }

    @Override
    public String getName() {
        return "variant:action";
    }

    /**
     * Not pure: each call builds a new VariantCondition.
     */
    @Override
    public boolean isPure() {
        return false;
    }
}

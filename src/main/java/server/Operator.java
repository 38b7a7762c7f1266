package server;

/**
 * A value that acts on a script environment; accept runs it.
 */
public abstract class Operator extends AbstractValue {
    public static final VariantType TYPE = new VariantType(39);
    public static final Operator DEFAULT = new RejectAllFilter();

    public abstract boolean accept(ScriptEnvironment environment);

    public boolean isAlwaysOn() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public VariantType getType() {
        return TYPE;
    }
}

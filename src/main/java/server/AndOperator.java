package server;

/**
 * Script function "and". A fixed arity of -1 leaves the argument count open.
 */
public class AndOperator extends AbstractScriptFunction {

    /**
     * With no arguments the result is FALSE.
     */
    public Value getValue() {
        return Value.FALSE;
    }

    /**
     * A single argument is returned as it is, not converted to a boolean.
     */
    public Value applyUnary(Value p1) {
        return p1;
    }

    public Value applyBinary(Value p1, Value p2) {
        return Value.fromBoolean(p1.asBoolean() & p2.asBoolean());
    }

    @Override
    public Value applyTernary(Value p1, Value p2, Value p3) {
        return Value.fromBoolean(p1.asBoolean() & p2.asBoolean() & p3.asBoolean());
    }

    @Override
    public Value applyQuaternary(Value p1, Value p2, Value p3, Value p4) {
        return Value.fromBoolean(p1.asBoolean() & p2.asBoolean() & p3.asBoolean() & p4.asBoolean());
    }

    /**
     * Null entries are skipped, so an empty or all-null array yields true.
     */
    @Override
    public Value applyVarargs(Value... p1) {
        boolean r = true;
        for (int i = 0; i < p1.length; i++) {
            if (p1[i] != null) {
                r &= p1[i].asBoolean();
            }
        }
        return Value.fromBoolean(r);
    }

    @Override
    public String getName() {
        return "and";
    }

    @Override
    protected int getFixedArity() {
        return -1;
    }
}

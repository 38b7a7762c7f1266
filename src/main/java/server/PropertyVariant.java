package server;

/**
 * Select inner property of variant object.
 * <code> typeName = :variant:property(:object, 'UID' ) </code>
 */
public class PropertyVariant extends BinaryOperator {
    public PropertyVariant() {
    }

    /**
     * Returns UNDEFINED when the first operand or its getSelf() is null. The second operand is
     * also resolved through getSelf() before the lookup.
     */
    public Value apply(final Value parameter1, final Value parameter2) {
        assert parameter1 != null;
        assert parameter2 != null;

        if (parameter1 == null)
            return Value.UNDEFINED;

        final Value instance = parameter1.getSelf();

        if (instance == null)
            return Value.UNDEFINED;

        final Value property = parameter2.getSelf();

        return instance.getVariantProperty(property);
    }

    public boolean isConstant() {
        return false;
    }

    public String getName() {
        return "variant:property";
    }
}

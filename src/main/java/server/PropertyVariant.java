/*
 * A binary operator that unwraps both operands with getSelf and asks the object for the named
 * variant property. It yields UNDEFINED when the variant or its unwrapped object is null.
 */
package server;

/**
 * Select inner property of variant object.
 * <code> typeName = :variant:property(:object, 'UID' ) </code>
 */
public class PropertyVariant extends BinaryOperator {
    public PropertyVariant() {
    }

    public Value apply(final Value variant, final Value name) {
        assert variant != null;
        assert name != null;

        // This null check still applies when assertions are disabled.
        if (variant == null)
            return Value.UNDEFINED;

        final Value instance = variant.getSelf();

        if (instance == null)
            return Value.UNDEFINED;

        final Value property = name.getSelf();

        return instance.getVariantProperty(property);
    }

    public boolean isConstant() {
        return false;
    }

    public String getName() {
        return "variant:property";
    }
}

package server;

/**
 * A string Value drawn from a fixed set: each instance registers itself with its EnumType, which
 * reads it back by its string.
 */
public abstract class EnumValue extends StringValue {

    protected EnumValue(final String value) {
        super(value);
        getCodeType().register(this);
    }

    public abstract EnumType getCodeType();
}

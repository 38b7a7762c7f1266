package server;

/**
 * Kind of a value as told by Value.getValueKind; plain values are DEFAULT.
 */
public class ValueKind {
    public static final ValueKind DEFAULT = new ValueKind();
    public static final VariantType TYPE = new VariantType(42);
}

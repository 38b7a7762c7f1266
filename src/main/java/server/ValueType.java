package server;

/**
 * Holder of the value type 146 that ProtocolRegistry registers; no value of it is built in this
 * program.
 */
final class ValueType {
    static final VariantType TYPE = new VariantType(146);

    private ValueType() {
    }
}

package server;

/**
 * Holder of the value type 50 that ProtocolRegistry registers; no value of it is built in this
 * program.
 */
final class ValueFormat {
    static final VariantType TYPE = new VariantType(50);

    private ValueFormat() {
    }
}

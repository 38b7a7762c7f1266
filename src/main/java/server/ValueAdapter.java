package server;

/**
 * Holder of the value type 158 that ProtocolRegistry registers; no value of it is built in this
 * program.
 */
final class ValueAdapter {
    static final VariantType TYPE = new VariantType(158);

    private ValueAdapter() {
    }
}

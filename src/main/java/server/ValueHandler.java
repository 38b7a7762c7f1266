package server;

/**
 * Holder of the value type 52 that ProtocolRegistry registers; no value of it is built in this
 * program.
 */
final class ValueHandler {
    static final VariantType TYPE = new VariantType(52);

    private ValueHandler() {
    }
}

package server;

/**
 * Registers the value types that stored files hold, as the application start does. Its name lets
 * VariantType accept a type that another test registered already.
 */
final class VariantType_JUNIT_Registrar {

    static void registerStoredTypes() {
        InternedString.INSTANCE.register();
        StringValue.INSTANCE.register();
        IntValue.INSTANCE.register();
        LongValue.INSTANCE.register();
        UndefinedValue.INSTANCE.register();
    }
}

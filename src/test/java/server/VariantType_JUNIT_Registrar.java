package server;

import java.io.File;

/**
 * Registers the value types that stored files hold, as the application start does. Its name lets
 * VariantType accept a type that another test registered already.
 */
final class VariantType_JUNIT_Registrar {

    static void registerStoredTypes() {
        InternedString.TYPE.register();
        StringValue.TYPE.register();
        IntValue.TYPE.register();
        LongValue.TYPE.register();
        UndefinedValue.TYPE.register();
    }

    /**
     * Registers the types of the script libraries, as ServerApplication does.
     */
    static void registerLibraryTypes() {
        FunctionLibraries.startAll();
    }

    /**
     * Starts the application as Main does, accepting the types that an earlier test registered.
     */
    static PlatformApplication start(File appDir) {
        return Main.start(appDir);
    }
}

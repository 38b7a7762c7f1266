/*
 * Static helpers over Protocol.INSTANCE: registerTransports adds the protocol to FunctionRegistry
 * as a library, and the other three start, stop or reset the transports.
 */
package server;

/**
 * Registers the transport functions and controls the transports.
 */

public class TransportRegistry extends KeylessObject {

    public static void registerTransports() {
        try {
            // The lifecycle logging runs only when assertions are enabled, and finally pops it
            // even if registration throws.
            assert DebugLog.pushLifeCycle();
            Protocol protocol = Protocol.INSTANCE;
            FunctionRegistry.INSTANCE.registerLibrary(protocol);
        } finally {
            assert DebugLog.popLifeCycle("transport functions registration");
        }
    }

    public static void startTransports() {
        Protocol.INSTANCE.startTransports();
    }

    public static void stopTransports() {
        Protocol.INSTANCE.stopTransports();
    }

    public static void resetTransports() {
        Protocol.INSTANCE.resetTransports();
    }

}

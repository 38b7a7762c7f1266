/*
 * Singleton error type registered under the name "DataTransferFailed" with version 0; create
 * builds a new RosterQueryElement on each call.
 */
package server;

public class DataTransferFailedError extends ErrorBase {
    public static final DataTransferFailedError INSTANCE;

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public RosterQueryElement create() {
        return new RosterQueryElement();
    }

    @Override
    public String getName() {
        return "DataTransferFailed";
    }

    static {
        INSTANCE = new DataTransferFailedError();
    }
}

/*
 * Outcomes of a connection attempt, with a mapping to a process exit code.
 */
package server;

public enum ConnectResult {
    NO_CONNECT,
    ERROR,
    OK,
    SSL_HANDSHAKE_FAILED,
    FILE_NOT_FOUND,
    MAINTENANCE;

    /**
     * NO_CONNECT gives 2 and ERROR gives 1; every other result, including SSL_HANDSHAKE_FAILED,
     * FILE_NOT_FOUND and MAINTENANCE, gives 0.
     */
    public static int toExitCode(final ConnectResult connectResult) {
        if (connectResult == ConnectResult.NO_CONNECT) {
            return 2;
        }
        if (connectResult == ConnectResult.ERROR) {
            return 1;
        }
        return 0;
    }
}

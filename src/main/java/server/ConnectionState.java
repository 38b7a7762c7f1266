/*
 * Integer codes for the connection states, 0 through 4, with 0 for unknown. Instances carry no
 * state.
 */
package server;

public class ConnectionState {

    public static final int UNKNOWN = 0;
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 2;
    public static final int DISCONNECTING = 3;
    public static final int DISCONNECTED = 4;

    public ConnectionState() {
    }
}

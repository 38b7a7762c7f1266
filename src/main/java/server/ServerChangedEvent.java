/*
 * Type descriptor for server-changed data at version 0; it creates empty instances and exposes one
 * shared instance.
 */
package server;

public class ServerChangedEvent extends ServerType {

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ServerChangedData create() {
        return new ServerChangedData();
    }

    @Override
    public String describe() {
        return "ServerChanged";
    }

    public static final ServerChangedEvent INSTANCE = new ServerChangedEvent();
}

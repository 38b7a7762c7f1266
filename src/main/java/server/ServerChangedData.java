package server;

/**
 * A server whose id or properties changed: the same content as the Server event, under its own
 * type.
 */
public class ServerChangedData extends ServerInfo {

    @Override
    public ServerChangedEvent getSerializer() {
        return ServerChangedEvent.INSTANCE;
    }
}

package server;

import java.nio.ByteBuffer;

/**
 * A byte stream connection as its session sees it: handle writes bytes to the peer.
 */
public interface ByteConnection extends NioConnection {

    void setSession(ConnectionHandler session);

    void handle(ByteBuffer data);

    Request getRequest();
}

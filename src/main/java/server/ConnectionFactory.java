/*
 * Creates a ConnectionHandler for each ByteConnection and says whether the factory can be reused.
 */
package server;

public interface ConnectionFactory extends ConnectionBase {

    ConnectionHandler create(ByteConnection connection);

    @Override
    boolean isReusable();

}

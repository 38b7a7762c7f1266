/*
 * Chooses a protocol handler for a new byte connection from its first data. Once chosen, the
 * handler's session is installed on the connection and receives the same buffer.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.util.List;

public class ProtocolSniffer implements ConnectionHandler
{

    public ProtocolSniffer(BytesRegistry bytesRegistry, ByteConnection connection)
    {
        owner = bytesRegistry;
        this.connection = connection;
    }

    @Override
    public void onOpen()
    {
    }

    @Override
    public void onClose()
    {
    }

    @Override
    public void onStart()
    {
        // The sniffer only dispatches data, so this and onStop fail under assertions if called.
        assert false;
    }

    @Override
    public void onStop()
    {
        assert false;
    }

    @Override
    public boolean isOpen()
    {
        // Reports the readiness of the registry's delegate, not the state of this connection.
        return owner.delegate.isReady();
    }

    @Override
    public void onData(ByteBuffer buffer) throws CharacterCodingException
    {
        // '<' starts an XML stream
        if(buffer.get(0) == '<')
        {
            owner.delegate.activate();
            ConnectionHandler session = owner.delegate.createSession(connection);
            connection.setSession(session);
            // The session receives the same buffer, so the first bytes are not lost.
            session.onData(buffer);
        } else
        {
            // Signatures are tried in list order, and the first match wins.
            for (KeyValuePair entry : (List<KeyValuePair>) BytesRegistry.entries)
                if(ByteMatcher.matches(buffer, (byte[])entry.key))
                {
                    ((Binding)entry.value).activate();
                    ConnectionHandler session = ((Binding)entry.value).createSession(connection);
                    connection.setSession(session);
                    session.onData(buffer);
                    return;
                }

            // When neither XML nor a registered signature matches, the connection is dropped.
            connection.disconnect();
            return;
        }
    }

    private final ByteConnection connection;
    final BytesRegistry owner;

}

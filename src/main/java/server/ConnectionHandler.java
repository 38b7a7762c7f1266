/*
 * Callbacks for a byte connection: open, incoming buffers, and close. By default onConnected and
 * onConnectionClosed forward to onOpen and onClose, and isOpen reports true.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

public interface ConnectionHandler extends ConnectionBase {

    void onOpen();

    void onClose();

    void onData(ByteBuffer buffer) throws CharacterCodingException;

    default boolean isOpen() {
        return true;
    }

    default void onConnected() {
        onOpen();
    }

    default void onConnectionClosed() {
        onClose();
    }

}

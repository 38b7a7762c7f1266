/*
 * Contract for a stateful decoder: a state is set, ByteBuffer input is decoded, possibly failing
 * with CharacterCodingException, and the codec can then be reset or freed.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

public abstract interface BufferCodec
{
    public abstract void setState(XmlHeaderType state);

    public abstract void decode(ByteBuffer buffer)
        throws CharacterCodingException;

    public abstract void reset();

    public abstract void free();
}

/*
 * Operations a channel owner calls: flushing, selecting, writing a byte buffer, reaching its
 * session and read buffer, and checking whether it is open.
 */
package server;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;

public interface ChannelHandler
{
    public void flush();
    public void select();
    public void writeBuffer(final ByteBuffer buffer)
            throws CharacterCodingException;

    public Buffer getSession();
    public ByteBuffer getReadBuffer();

    public void setOwner(Buffer config);

    public boolean isOpen();
}

/*
 * Declares a buffer codec: transform takes two ByteBuffers and returns one, process hands a buffer
 * to a ChannelHandler, and there are also setLevel and close.
 */
package server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;

public interface Compressor
{

    public abstract ByteBuffer transform(ByteBuffer bytebuffer, ByteBuffer bytebuffer1)
        throws IOException;

    public abstract void process(ByteBuffer bytebuffer, ChannelHandler channelhandler)
        throws IOException, DataFormatException;

    public abstract void setLevel(int i);

    public abstract void close();
}
